/*
 * Callbacks for going back to the main menu and showing message viewers.
 */
package org.cyberix.android.app.chats.messages.popup_menu.listeners;

public interface MessageMenuClickListener {
    void backToMenu();
    void setMessageViewers();
}
