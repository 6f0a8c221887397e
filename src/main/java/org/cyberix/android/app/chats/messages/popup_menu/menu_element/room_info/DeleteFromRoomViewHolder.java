/*
 * Popup-menu row for room info that removes a member from the room and shows its text in red. The
 * constructor sets the label, icon and id from resources, and the getters expose them to the base
 * holder. On a click, the current member and the delete listener are read from the menu template
 * held by the base holder, and the member is handed to that listener before the base click
 * handling runs.
 */
package org.cyberix.android.app.chats.messages.popup_menu.menu_element.room_info;

import android.view.View;

import chat.rocket.common.model.User;

import kotlin.jvm.internal.Intrinsics;

import org.cyberix.android.app.chats.messages.popup_menu.base.BaseRoomInfoPopupHolder;
import org.cyberix.android.app.chats.messages.util.DeleteFromRoomListener;
import org.cyberix.android.app.chats.util.RoomInfoPopupWindowMenuTemplate;
import org.cyberix.android.app.ip_phone.R;

public final class DeleteFromRoomViewHolder extends BaseRoomInfoPopupHolder {
    public static final int $stable = 8;
    private int menuId;
    private int menuImageIcon;
    private String menuText;

    /**
     * Starts with the delete-from-group label, the delete-user icon and the delete-from-room id.
     * Later setter calls can replace each of them.
     */
    public DeleteFromRoomViewHolder(View view) {
        super(view);
        Intrinsics.checkNotNullParameter(view, "itemView");

        String text = view.getContext().getString(R.string.delete_from_group);
        Intrinsics.checkNotNullExpressionValue(text, "getString(...)");

        this.menuText = text;
        this.menuImageIcon = R.drawable.ic_menu_delete_user;
        this.menuId = R.id.delete_from_room;
    }

    /**
     * Returns quietly when the template, its current member or its delete listener is null. The
     * listener is called only when all three are present.
     */
    private final void deleteFromRoom() {
        RoomInfoPopupWindowMenuTemplate menuTemplate = getMenuTemplate();
        User currentMember = menuTemplate != null ? menuTemplate.getCurrentMember() : null;

        if (currentMember != null) {
            RoomInfoPopupWindowMenuTemplate menuTemplate2 = getMenuTemplate();
            if (menuTemplate2 != null) {
                DeleteFromRoomListener deleteFromRoomListener = menuTemplate2.getDeleteFromRoomListener();
                if (deleteFromRoomListener != null) {
                    deleteFromRoomListener.deleteFromRoom(currentMember);
                }
            }
        }
    }

    @Override
    public int getMenuId() {
        return this.menuId;
    }

    @Override
    public int getMenuImageIcon() {
        return this.menuImageIcon;
    }

    @Override
    public String getMenuText() {
        return this.menuText;
    }

    @Override
    public void onBind() {
        super.onBind();
        // The red color is set after super.onBind() returns, so it is the last text color applied
        // during the bind.
        setTextColor(this.itemView.getContext().getColor(R.color.color_red));
    }

    @Override
    public void onItemClick() {
        // The delete listener runs before the base click handling.
        deleteFromRoom();
        super.onItemClick();
    }

    @Override
    public void setMenuId(int menuId) {
        this.menuId = menuId;
    }

    public void setMenuImageIcon(int menuImageIcon) {
        this.menuImageIcon = menuImageIcon;
    }

    public void setMenuText(String menuText) {
        Intrinsics.checkNotNullParameter(menuText, "<set-?>");
        this.menuText = menuText;
    }
}
