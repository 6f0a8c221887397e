package org.cyberix.android.app.chats.messages.view_holder.interfaces;

import org.cyberix.android.app.chats.util.RoomInfoPopupWindowMenuTemplate;

/**
 * Room info popup: the base popup lifecycle plus a template that supplies its menu items.
 */
public interface IHolderBaseRoomInfoPopup extends IHolderBasePopup {

    /**
     * Syntax: void setRoomInfoPopupWindowMenuTemplate
     * Description: Sets templates for room information popup menus
     *
     * @param roomInfoPopupWindowMenuTemplate contains the menu items for the RoomInfoMenuAdapter adapter
     */
    void setRoomInfoPopupWindowMenuTemplate(RoomInfoPopupWindowMenuTemplate roomInfoPopupWindowMenuTemplate);

}
