package org.cyberix.android.app.chats.messages.view_holder.interfaces;

import org.cyberix.android.app.chats.util.RoomPopupWindowMenuTemplate;

/**
 * Room popup: the base popup lifecycle plus a template that supplies its menu items.
 */
public interface IHolderBaseRoomPopup extends IHolderBasePopup {

    /**
     * Syntax: void setRoomPopupWindowMenuTemplate
     * Description: Sets templates for room popup menus
     *
     * @param roomPopupWindowMenuTemplate contains the menu items for the RoomPopupWindowMenuAdapter adapter
     */
    void setRoomPopupWindowMenuTemplate(RoomPopupWindowMenuTemplate roomPopupWindowMenuTemplate);

}
