package org.cyberix.android.app.chats.util.view.custom_edit_message;

/**
 * Listener that observes focus change on edit text view.
 */
public interface OnEditTextFocusChangeListener {
    /**
     * Has no gained or lost flag, so handlers cannot tell the direction.
     */
    void onFocus();
}
