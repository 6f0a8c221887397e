/*
 * Base for a row in the menu of actions on a room. It stores the RoomPopupWindowMenuTemplate that
 * subclasses read through getMenuTemplate.
 */
package org.cyberix.android.app.chats.messages.popup_menu.base;

import android.view.View;

import androidx.annotation.NonNull;

import org.cyberix.android.app.chats.messages.view_holder.interfaces.IHolderBaseRoomPopup;
import org.cyberix.android.app.chats.util.RoomPopupWindowMenuTemplate;

// Базовый класс для окошка, где отображается меню с возможными действиями для комнаты
public abstract class BaseRoomPopupHolder extends BasePopupHolder implements IHolderBaseRoomPopup {

    private RoomPopupWindowMenuTemplate menuTemplate;

    public BaseRoomPopupHolder(@NonNull View itemView) {
        super(itemView);
    }

    public final RoomPopupWindowMenuTemplate getMenuTemplate() {
        return menuTemplate;
    }

    public final void setMenuTemplate(RoomPopupWindowMenuTemplate menuTemplate) {
        this.menuTemplate = menuTemplate;
    }

    @Override
    public void setRoomPopupWindowMenuTemplate(@NonNull RoomPopupWindowMenuTemplate roomPopupWindowMenuTemplate) {
        // Writes the same field as setMenuTemplate, differing only in that the argument is
        // declared non-null.
        menuTemplate = roomPopupWindowMenuTemplate;
    }
}
