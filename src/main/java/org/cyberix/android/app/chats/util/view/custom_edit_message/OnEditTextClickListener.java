package org.cyberix.android.app.chats.util.view.custom_edit_message;

/**
 * Listener that observes click on edit text view
 */
public interface OnEditTextClickListener {
    /**
     * No view is passed, so the handler must already hold its target.
     */
    void onClick();
}
