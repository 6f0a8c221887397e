/*
 * Shows a chat room popup menu whose rows are int codes, binding each row with the shared template
 * and close listener before calling its onBind. Unlike the room-info menu, every row uses the same
 * item_context_menu layout and a PinRoomViewHolder, whatever its code.
 */
package org.cyberix.android.app.chats.messages.popup_menu.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import kotlin.collections.CollectionsKt;

import org.cyberix.android.app.chats.messages.popup_menu.listeners.CloseMenuListener;
import org.cyberix.android.app.chats.messages.popup_menu.menu_element.rooms.PinRoomViewHolder;
import org.cyberix.android.app.chats.messages.view_holder.interfaces.IHolderBaseRoomPopup;
import org.cyberix.android.app.chats.util.RoomPopupWindowMenuTemplate;
import org.cyberix.android.app.ip_phone.R;

public final class ChatsPopupMenuAdapter extends RecyclerView.Adapter {
    private List<Integer> menuItems;
    private CloseMenuListener onCloseMenuListener;
    private RoomPopupWindowMenuTemplate roomPopupWindowMenuTemplate;
    public static final int $stable = 8;

    public final void setMenuItems(List<Integer> menuItems) {
        this.menuItems = menuItems;
        this.notifyDataSetChanged();
    }

    public final void setOnCloseMessageMenuListener(CloseMenuListener onCloseMenuListener) {
        this.onCloseMenuListener = onCloseMenuListener;
    }

    /**
     * The code is still returned as the view type, so RecyclerView pools holders separately per
     * code even though onCreateViewHolder ignores it and builds the same holder kind for all of
     * them.
     */
    public int getItemViewType(int position) {
        return this.menuItems.get(position).intValue();
    }

    public int getItemCount() {
        return this.menuItems.size();
    }

    /**
     * The cast needs each holder to implement IHolderBaseRoomPopup, or binding throws
     * ClassCastException; the template is set only when non-null, so a recycled holder keeps its
     * earlier one.
     */
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        IHolderBaseRoomPopup holder = (IHolderBaseRoomPopup)viewHolder;
        if (this.roomPopupWindowMenuTemplate != null) {
            RoomPopupWindowMenuTemplate template = this.roomPopupWindowMenuTemplate;
            holder.setRoomPopupWindowMenuTemplate(template);
        }

        holder.setCloseMenuListener(this.onCloseMenuListener);
        holder.onBind();
    }

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_context_menu, parent, false);
        return new PinRoomViewHolder(view);
    }

    /**
     * No notify here, so rows already bound keep the old template until they are rebound; set the
     * template before setMenuItems.
     */
    public final void setRoomPopupWindowMenuTemplate(RoomPopupWindowMenuTemplate template) {
        this.roomPopupWindowMenuTemplate = template;
    }

    public ChatsPopupMenuAdapter() {
        super();
        this.menuItems = CollectionsKt.emptyList();
    }
}
