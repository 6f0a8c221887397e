/*
 * Shows a horizontal row of quick reactions inside the message popup menu, where each list element
 * is either a drawable resource given as a non-zero Integer or any other object that is shown as
 * its string. onBindViewHolder picks the form for each row. An icon row's click asks the listener
 * to open the larger reactions menu, and a text row's click passes the reaction string to the
 * listener. The listener is read at click time, so it can be set after the list, and while it is
 * unset clicks do nothing.
 */
package org.cyberix.android.app.chats.messages.popup_menu.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.cyberix.android.app.chats.messages.popup_menu.listeners.FastReactionClickListener;
import org.cyberix.android.app.ip_phone.R;

/**
 * Class of popup menu reactions adapter
 */
public final class FastReactionsAdapter extends RecyclerView.Adapter<FastReactionsAdapter.ViewHolder> {

    /**
     * List of reactions items
     */
    private @NonNull List<? extends Object> fastReactionsList = new ArrayList<Object>();

    /**
     * Reactions holder listener
     */
    private @Nullable FastReactionClickListener fastReactionClickListener = null;

    /**
     * Fast reaction list item click listener
     *
     * @param fastReactionClickListener reactions listener
     */
    public final void setFastReactionClickListener(
        @NonNull FastReactionClickListener fastReactionClickListener
    ) {
        this.fastReactionClickListener = fastReactionClickListener;
    }

    /**
     * Set reactions list
     *
     * @param fastReactionsList reactions list
     */
    public final void setFastReactionsList(@NonNull List<? extends Object> fastReactionsList) {
        // The list is kept by reference, and notifyDataSetChanged rebinds every visible row
        // because no per-item change is reported.
        this.fastReactionsList = fastReactionsList;
        notifyDataSetChanged();
    }

    @Override
    public final int getItemCount() {
        return fastReactionsList.size();
    }

    @Override
    public final void onBindViewHolder(final ViewHolder holder, int position) {
        Object fastReaction = fastReactionsList.get(position);
        // An Integer 0 fails this test and goes to the text branch, so it shows "0" and reports
        // "0" when clicked.
        if (fastReaction instanceof Integer && !fastReaction.equals(0)) {
            // Holders are recycled, so text left by an earlier text row must be cleared before the
            // icon is shown.
            holder.getReactionItem().setText("");
            // The resource is drawn at the start side of the TextView, and the other three sides
            // are left empty.
            holder.getReactionItem().setCompoundDrawablesWithIntrinsicBounds(
                    (int) fastReaction, 0, 0,0
            );
            holder.getReactionItem().setOnClickListener(v -> handleMoreReactionsClick(this, v));
            // The id is R.id.more_fast_reaction_item only for the ic_add_reaction resource, and -1
            // for any other drawable.
            holder.getReactionItem().setId(getFastReactionListItemId((int) fastReaction));
        } else {
            holder.getReactionItem().setText(fastReaction.toString());
            // This clears an icon left on a recycled holder by an earlier icon row.
            holder.getReactionItem().setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            holder.getReactionItem().setOnClickListener(v -> handleReactionClick(this, fastReaction, v));
            holder.getReactionItem().setId(getFastReactionListItemId(fastReaction.toString()));
        }
    }

    /**
     * Get Fast Reactions List Item IDs
     *
     * @param fastReaction smile icon
     */
    private int getFastReactionListItemId(@NonNull String fastReaction) {
        // Each of the six fixed reaction strings maps to its own item id, and any other string
        // gets -1.
        switch (fastReaction) {
            case "\u2764":
                return R.id.red_heart_fast_reaction_item;
            case "\ud83d\udc4d":
                return R.id.thumbs_up_fast_reaction_item;
            case "\ud83d\ude4f":
                return R.id.pray_fast_reaction_item;
            case "\ud83d\udd25":
                return R.id.fire_fast_reaction_item;
            case "\ud83d\ude2d":
                return R.id.sob_fast_reaction_item;
            case "\ud83d\ude02":
                return R.id.joy_fast_reaction_item;
            default:
                return -1;
        }
    }

    /**
     * Get Fast Reactions List Item IDs
     */
    private int getFastReactionListItemId(int res) {
        return res == R.drawable.ic_add_reaction ? R.id.more_fast_reaction_item : -1;
    }

    /**
     * Open menu with reactions click listener
     */
    private final void handleMoreReactionsClick(FastReactionsAdapter adapter, View view) {
        // The field is read when the click happens, not when the row is bound, so a listener set
        // or replaced later still receives clicks from rows that are already bound.
        FastReactionClickListener fastReactionClickListener = adapter.fastReactionClickListener;
        if (fastReactionClickListener != null) {
            fastReactionClickListener.openPopupWindowMenuReactions();
        }
    }

    /**
     * Fast reaction click listener
     */
    private final void handleReactionClick(FastReactionsAdapter adapter, Object reaction, View view) {
        FastReactionClickListener fastReactionClickListener = adapter.fastReactionClickListener;
        if (fastReactionClickListener != null) {
            fastReactionClickListener.onClickFastReaction(reaction.toString());
        }
    }

    @Override
    public final FastReactionsAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FastReactionsAdapter.ViewHolder(LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.fast_reaction_item, parent, false)
        );
    }

    /**
     * Reactions holder template
     *
     * @param itemView reactions holder view
     */
    public static final class ViewHolder extends RecyclerView.ViewHolder {

        /**
         * Body of reactions holder
         */
        private final @NonNull TextView reactionItem;

        public final @NonNull TextView getReactionItem() {
            return reactionItem;
        }

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            // The view is looked up once per holder, and every later bind reuses it.
            this.reactionItem = itemView.findViewById(R.id.reaction_item);
        }
    }
}
