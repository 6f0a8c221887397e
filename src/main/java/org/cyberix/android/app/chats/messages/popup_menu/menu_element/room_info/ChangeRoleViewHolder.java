/*
 * Popup-menu row for room info that offers changing a member's role. The constructor sets the
 * row's label, icon and id from resources, and the getters expose those values to the base holder.
 * A click reads the current member and the role listener from the menu template held by the base
 * holder, passes the member to that listener, and then runs the base click handling.
 */
package org.cyberix.android.app.chats.messages.popup_menu.menu_element.room_info;

import android.view.View;

import chat.rocket.common.model.User;

import kotlin.jvm.internal.Intrinsics;

import org.cyberix.android.app.chats.messages.popup_menu.base.BaseRoomInfoPopupHolder;
import org.cyberix.android.app.chats.messages.util.ChangeRoomRoleListener;
import org.cyberix.android.app.chats.util.RoomInfoPopupWindowMenuTemplate;
import org.cyberix.android.app.ip_phone.R;

public final class ChangeRoleViewHolder extends BaseRoomInfoPopupHolder {
    public static final int $stable = 8;
    private int menuId;
    private int menuImageIcon;
    private String menuText;

    /**
     * Starts with the change-role label, icon and menu id. super(view) runs before the null check
     * on view because Java requires the super call to come first.
     */
    public ChangeRoleViewHolder(View view) {
        super(view);
        Intrinsics.checkNotNullParameter(view, "itemView");

        String text = view.getContext().getString(R.string.change_role);
        Intrinsics.checkNotNullExpressionValue(text, "getString(...)");

        this.menuText = text;
        this.menuImageIcon = R.drawable.ic_menu_change_role;
        this.menuId = R.id.change_role;
    }

    /**
     * Does nothing unless the template, its current member and its role listener are all non-null.
     * In every other case the click has no effect here.
     */
    private final void changeRole() {
        RoomInfoPopupWindowMenuTemplate menuTemplate = getMenuTemplate();
        User currentMember = menuTemplate != null ? menuTemplate.getCurrentMember() : null;

        if (currentMember != null) {
            RoomInfoPopupWindowMenuTemplate menuTemplate2 = getMenuTemplate();
            if (menuTemplate2 != null) {
                ChangeRoomRoleListener changeRoomRoleListener = menuTemplate2.getChangeRoomRoleListener();
                if (changeRoomRoleListener != null) {
                    changeRoomRoleListener.changeRole(currentMember);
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
    public void onItemClick() {
        // The role listener is notified before the base click handling runs.
        changeRole();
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
