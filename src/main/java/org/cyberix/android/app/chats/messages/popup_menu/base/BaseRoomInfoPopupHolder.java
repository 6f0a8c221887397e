/*
 * Base for a row in the menu of actions on room participants. It stores the
 * RoomInfoPopupWindowMenuTemplate that subclasses read through getMenuTemplate.
 */
package org.cyberix.android.app.chats.messages.popup_menu.base;

import android.view.View;

import androidx.annotation.NonNull;

import org.cyberix.android.app.chats.messages.view_holder.interfaces.IHolderBaseRoomInfoPopup;
import org.cyberix.android.app.chats.util.RoomInfoPopupWindowMenuTemplate;

// Базовый класс для окошка, где отображается меню с выбором действий для участников комнаты
public abstract class BaseRoomInfoPopupHolder extends BasePopupHolder implements IHolderBaseRoomInfoPopup {

    private RoomInfoPopupWindowMenuTemplate menuTemplate;

    public BaseRoomInfoPopupHolder(@NonNull View itemView) {
        super(itemView);
    }

    public final RoomInfoPopupWindowMenuTemplate getMenuTemplate() {
        return menuTemplate;
    }

    public final void setMenuTemplate(RoomInfoPopupWindowMenuTemplate menuTemplate) {
        this.menuTemplate = menuTemplate;
    }

    @Override
    public void setRoomInfoPopupWindowMenuTemplate(@NonNull RoomInfoPopupWindowMenuTemplate roomInfoPopupWindowMenuTemplate) {
        // Writes the same field as setMenuTemplate, differing only in that the argument is
        // declared non-null.
        menuTemplate = roomInfoPopupWindowMenuTemplate;
    }
}
