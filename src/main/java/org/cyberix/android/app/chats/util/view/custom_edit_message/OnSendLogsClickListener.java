package org.cyberix.android.app.chats.util.view.custom_edit_message;

/**
 * Listener that observes click on send logs button
 */
public interface OnSendLogsClickListener {
    /**
     * Takes no arguments, so which logs get sent is up to the handler.
     */
    void onClick();
}
