/*
 * Wraps a grid adapter and inserts header rows from a list of sections. setSections sorts the
 * sections by their position in the wrapped adapter and records where each header falls in the
 * combined list. Every other method maps combined positions back through that record. View types
 * of wrapped items are raised by one for this adapter and lowered again before the wrapped adapter
 * creates them. The grid's span lookup gives headers the full row width.
 */
package org.cyberix.android.app.chats.messages.popup_menu.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Arrays;

/**
 * Wraps a grid adapter and puts a full-width titled header before each section. Positions of the
 * wrapped adapter are shifted by the number of headers before them.
 */
public class SectionedGridRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int SECTION_TYPE = -1;
    private final Context context;
    private final int sectionResourceId;
    private final int textResourceId;
    private final RecyclerView.Adapter baseAdapter;
    /**
     * Keyed by combined position. The keys stay ascending because setSections appends them in
     * sorted order.
     */
    private final SparseArray<Section> sections = new SparseArray<>();

    public SectionedGridRecyclerViewAdapter(Context context, int sectionResourceId, int textResourceId,
                                            RecyclerView recyclerView, RecyclerView.Adapter baseAdapter) {
        this.context = context;
        this.sectionResourceId = sectionResourceId;
        this.textResourceId = textResourceId;
        this.baseAdapter = baseAdapter;
        // The RecyclerView must already have a GridLayoutManager when this adapter is built, or
        // the cast fails.
        final GridLayoutManager layoutManager = (GridLayoutManager) recyclerView.getLayoutManager();
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // A header takes every span, and each wrapped item takes one.
                return isSectionHeaderPosition(position) ? layoutManager.getSpanCount() : 1;
            }
        });
    }

    /** A header with its title, placed before the item at firstPosition of the wrapped adapter. */
    public static class Section {
        public int firstPosition;
        /**
         * Set by setSections: the header's index in the combined list.
         */
        public int sectionedPosition;
        public CharSequence title;

        public Section(int firstPosition, CharSequence title) {
            this.firstPosition = firstPosition;
            this.title = title;
        }
    }

    public void setSections(Section[] newSections) {
        sections.clear();
        // Sorts the caller's array in place.
        Arrays.sort(newSections, (a, b) -> Integer.compare(a.firstPosition, b.firstPosition));
        int offset = 0;
        for (Section section : newSections) {
            // For example, sections at 0 and 3 land at 0 and 4, because the second header is
            // pushed past the first one.
            section.sectionedPosition = section.firstPosition + offset;
            sections.append(section.sectionedPosition, section);
            ++offset;
        }
        notifyDataSetChanged();
    }

    public boolean isSectionHeaderPosition(int position) {
        return sections.get(position) != null;
    }

    /**
     * With headers at 0 and 4, position 5 counts both headers at or before it and maps to wrapped
     * position 3. A header position gives NO_POSITION.
     */
    public int sectionedPositionToPosition(int sectionedPosition) {
        if (isSectionHeaderPosition(sectionedPosition)) {
            return RecyclerView.NO_POSITION;
        }
        int offset = 0;
        for (int i = 0; i < sections.size() && sections.valueAt(i).sectionedPosition <= sectionedPosition; i++) {
            --offset;
        }
        return sectionedPosition + offset;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == SECTION_TYPE) {
            View view = LayoutInflater.from(context).inflate(sectionResourceId, parent, false);
            return new RecyclerView.ViewHolder(view) {
            };
        }
        // Removes the one added by getItemViewType before handing the type on.
        return baseAdapter.onCreateViewHolder(parent, viewType - 1);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (isSectionHeaderPosition(position)) {
            ((TextView) holder.itemView.findViewById(textResourceId)).setText(sections.get(position).title);
        } else {
            // The wrapped adapter binds with its own position, not the combined one.
            baseAdapter.onBindViewHolder(holder, sectionedPositionToPosition(position));
        }
    }

    @Override
    public int getItemViewType(int position) {
        return isSectionHeaderPosition(position)
                ? SECTION_TYPE
                : baseAdapter.getItemViewType(sectionedPositionToPosition(position)) + 1;
    }

    @Override
    public int getItemCount() {
        // Each header adds one row to the wrapped adapter's count.
        return baseAdapter.getItemCount() + sections.size();
    }
}
