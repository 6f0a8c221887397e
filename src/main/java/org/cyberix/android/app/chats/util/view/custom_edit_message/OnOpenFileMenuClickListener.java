package org.cyberix.android.app.chats.util.view.custom_edit_message;

/**
 * Listener that observes click on open file menu icon
 */
public interface OnOpenFileMenuClickListener {
    /**
     * Takes no arguments; the handler decides which menu to open.
     */
    void onClick();
}
