/*
 * Callbacks for picking a quick reaction or opening the full reactions popup.
 */
package org.cyberix.android.app.chats.messages.popup_menu.listeners;

public interface FastReactionClickListener {
    void onClickFastReaction(String reaction);
    void openPopupWindowMenuReactions();
}
