/*
 * Shows a room-info popup menu as a RecyclerView list whose rows are int codes. Each code doubles
 * as the view type, so ChatRoomInfoMenuFactory builds a holder per code. Binding hands every
 * holder the shared close listener and, when one is set, the menu template, and then calls the
 * holder's onBind.
 */
package org.cyberix.android.app.chats.messages.popup_menu.adapter;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import kotlin.collections.CollectionsKt;

import org.cyberix.android.app.chats.messages.popup_menu.factory.ChatRoomInfoMenuFactory;
import org.cyberix.android.app.chats.messages.popup_menu.listeners.CloseMenuListener;
import org.cyberix.android.app.chats.messages.view_holder.interfaces.IHolderBaseRoomInfoPopup;
import org.cyberix.android.app.chats.util.RoomInfoPopupWindowMenuTemplate;

public final class ChatRoomInfoMenuAdapter extends RecyclerView.Adapter {
    private List<Integer> menuItems;
    private CloseMenuListener onCloseMenuListener;
    private RoomInfoPopupWindowMenuTemplate roomInfoPopupWindowMenuTemplate;
    public static final int $stable = 8;

    /**
     * Replaces the whole list and rebinds every row; the list starts empty, so the menu shows
     * nothing until this is called.
     */
    public final void setMenuItems(List<Integer> menuItems) {
        this.menuItems = menuItems;
        this.notifyDataSetChanged();
    }

    public final void setOnCloseMessageMenuListener(CloseMenuListener onCloseMenuListener) {
        this.onCloseMenuListener = onCloseMenuListener;
    }

    public int getItemViewType(int position) {
        return this.menuItems.get(position).intValue();
    }

    public int getItemCount() {
        return this.menuItems.size();
    }

    /**
     * The listener and template are pushed before onBind so the holder can use them while binding;
     * a null template is skipped, which leaves a recycled holder with whatever template it had
     * before.
     */
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        IHolderBaseRoomInfoPopup holder = (IHolderBaseRoomInfoPopup)viewHolder;
        holder.setCloseMenuListener(this.onCloseMenuListener);
        if (this.roomInfoPopupWindowMenuTemplate != null) {
            RoomInfoPopupWindowMenuTemplate template = this.roomInfoPopupWindowMenuTemplate;
            holder.setRoomInfoPopupWindowMenuTemplate(template);
        }

        holder.onBind();
    }

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return ChatRoomInfoMenuFactory.INSTANCE.getHolder(parent, viewType);
    }

    /**
     * Does not notify, so rows already bound keep the old template; set it before setMenuItems or
     * before the list is laid out.
     */
    public final void setRoomInfoPopupWindowMenuTemplate(RoomInfoPopupWindowMenuTemplate template) {
        this.roomInfoPopupWindowMenuTemplate = template;
    }

    public ChatRoomInfoMenuAdapter() {
        super();
        this.menuItems = CollectionsKt.emptyList();
    }
}
