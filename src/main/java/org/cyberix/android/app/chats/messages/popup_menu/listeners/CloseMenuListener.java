/*
 * Single-method callback for closing the message popup menu.
 */
package org.cyberix.android.app.chats.messages.popup_menu.listeners;

public interface CloseMenuListener {
    public void closeMessageMenu();
}
