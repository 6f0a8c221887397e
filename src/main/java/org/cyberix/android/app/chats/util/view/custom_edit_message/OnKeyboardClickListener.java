package org.cyberix.android.app.chats.util.view.custom_edit_message;

/**
 * Listener that observes click on keyboard icon
 */
public interface OnKeyboardClickListener {
    /**
     * Takes no arguments, so one handler can serve any keyboard icon.
     */
    void onClick();
}
