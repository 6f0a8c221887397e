/*
 * Draws the emoji keyboard's category bar from a list of drawable ids, fading every icon except
 * the selected one to half alpha. Setting the list also records whether a recent-emoji icon is
 * present, which shifts the selection index by one. A tap stores the tapped slot as selected, asks
 * EmojiKeyboardSectionCreate for the matching section start and snaps the attached RecyclerView
 * there. It then rebinds all rows so the highlight moves.
 */
package org.cyberix.android.app.chats.messages.popup_menu.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import kotlin.collections.CollectionsKt;

import org.cyberix.android.app.chats.util.view.RecyclerViewUtilsKt;
import org.cyberix.android.app.ip_phone.R;

public final class EmojiCategoryMenuAdapter extends RecyclerView.Adapter {
    /**
     * Drawable resource ids, one per category icon, in display order; starts empty.
     */
    private List<Integer> emojiCategoryMenuList;
    /**
     * Set on attach and read by the click handler; while it is still null, a tap only updates the
     * highlight and does not scroll.
     */
    private RecyclerView recyclerView;
    private boolean isHaveRecentEmoji;
    /**
     * Selection in menu-position space, where slot 0 always belongs to recent; starts at 0.
     */
    private int selectedEmojiCategoryMenuItem;
    public static final int $stable = 8;

    public final void setEmojiCategoryMenuList(List<Integer> emojiCategoryMenuList) {
        this.emojiCategoryMenuList = emojiCategoryMenuList;
        // contains boxes the drawable id and compares with equals, so any Integer entry with that
        // value counts.
        this.isHaveRecentEmoji = emojiCategoryMenuList.contains(R.drawable.ic_emoji_recent);
        this.notifyDataSetChanged();
    }

    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.recyclerView = recyclerView;
    }

    public int getItemCount() {
        return this.emojiCategoryMenuList.size();
    }

    /**
     * Gives each category icon a fixed view id so the icon view can be found by id; any other
     * drawable gets -1, which equals View.NO_ID. The switch compiles only because these R fields
     * are constants in this module.
     */
    private int getEmojiCategoryMenuItemId(int iconRes) {
        int itemId;
        switch(iconRes) {
            case R.drawable.ic_emoji_animal:
                itemId = R.id.animal_emoji_menu_item;
                break;
            case R.drawable.ic_emoji_ball:
                itemId = R.id.ball_emoji_menu_item;
                break;
            case R.drawable.ic_emoji_car:
                itemId = R.id.car_emoji_menu_item;
                break;
            case R.drawable.ic_emoji_flag:
                itemId = R.id.flag_emoji_menu_item;
                break;
            case R.drawable.ic_emoji_food:
                itemId = R.id.food_emoji_menu_item;
                break;
            case R.drawable.ic_emoji_object:
                itemId = R.id.object_emoji_menu_item;
                break;
            case R.drawable.ic_emoji_recent:
                itemId = R.id.recent_emoji_menu_item;
                break;
            case R.drawable.ic_emoji_smile:
                itemId = R.id.smile_emoji_menu_item;
                break;
            case R.drawable.ic_emoji_symbols:
                itemId = R.id.symbols_emoji_menu_item;
                break;
            default:
                itemId = -1;
        }

        return itemId;
    }

    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        onBindViewHolder((ViewHolder) holder, position);
    }

    public void onBindViewHolder(ViewHolder holder, int position) {
        // Selection index counts the recent category slot even when it is absent
        int menuPosition = this.isHaveRecentEmoji ? position : position + 1;
        boolean isSelected;
        // Worked example without recent: position 2 gives menuPosition 3, so that icon counts as
        // selected only after a tap on it has stored 3.
        if (menuPosition == this.selectedEmojiCategoryMenuItem) {
            isSelected = true;
        } else {
            isSelected = false;
        }

        ImageView categoryItem = holder.getCategoryItem();
        categoryItem.setImageResource(this.emojiCategoryMenuList.get(position).intValue());
        categoryItem.setId(this.getEmojiCategoryMenuItemId(this.emojiCategoryMenuList.get(position).intValue()));
        // Without recent emoji, the first category stays highlighted until another one is picked
        boolean isDefaultSelection;
        // This case is needed because, without recent, menuPosition is never 0, so the starting
        // selection of 0 would match no icon.
        if (this.isHaveRecentEmoji || this.selectedEmojiCategoryMenuItem != 0 || menuPosition != 1) {
            isDefaultSelection = false;
        } else {
            isDefaultSelection = true;
        }

        float alpha;
        if (!isSelected && !isDefaultSelection) {
            alpha = 0.5F;
        } else {
            alpha = 1.0F;
        }

        categoryItem.setAlpha(alpha);
        // The lambda captures this bind's position and menuPosition; the full rebind after every
        // list change or tap refreshes them.
        categoryItem.setOnClickListener(view -> onCategoryItemClick(this, position, menuPosition));
    }

    private static void onCategoryItemClick(EmojiCategoryMenuAdapter adapter, int position, int menuPosition) {
        if (adapter.recyclerView != null) {
            RecyclerView recyclerView = adapter.recyclerView;
            // Passes the adapter position, not menuPosition, together with the recent flag, and
            // getCategoryPosition does its own shifting from there.
            RecyclerViewUtilsKt.snapToPosition(recyclerView, EmojiKeyboardSectionCreate.getCategoryPosition(position, adapter.isHaveRecentEmoji));
        }

        adapter.selectedEmojiCategoryMenuItem = menuPosition;
        // Every row is rebound because both the previously selected icon and the new one change
        // alpha.
        adapter.notifyDataSetChanged();
    }

    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.emoji_category_menu_item, parent, false);
        return new ViewHolder(view);
    }

    public EmojiCategoryMenuAdapter() {
        super();
        this.emojiCategoryMenuList = CollectionsKt.emptyList();
    }

    public static final class ViewHolder extends RecyclerView.ViewHolder {
        private final ImageView categoryItem;
        public static final int $stable = 8;

        public final ImageView getCategoryItem() {
            return this.categoryItem;
        }

        public ViewHolder(View itemView) {
            super(itemView);
            View view = itemView.findViewById(R.id.category_item);
            this.categoryItem = (ImageView)view;
        }
    }
}
