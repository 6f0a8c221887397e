package org.cyberix.android.app.chats.util.view.custom_edit_message;

/**
 * Listener that observes deletion of recording voice message
 */
public interface OnDeleteRecordClickListener {
    /**
     * Takes no arguments, so any state about the recording stays with the handler.
     */
    void onClick();
}
