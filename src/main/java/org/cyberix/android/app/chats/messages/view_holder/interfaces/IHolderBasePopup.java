package org.cyberix.android.app.chats.messages.view_holder.interfaces;

import org.cyberix.android.app.chats.messages.popup_menu.listeners.CloseMenuListener;

/**
 * Shared popup lifecycle: bind data, react to an item click, and close through the listener the
 * owner sets.
 */
public interface IHolderBasePopup {

    /**
     * Method onBind
     * Description: Method for binding data to a view
     */
    void onBind();

    /**
     * Method onItemClick
     * Description: Method for notifying a class that has implemented a popup of a click on the Holder Item view
     */
    void onItemClick();

    /**
     * Method setCloseMenuListener
     * Description: Method for setting a listener for closing the Holder popup
     *
     * @param listener - contains the logic for closing the popup
     */
    void setCloseMenuListener(CloseMenuListener listener);

}
