package org.cyberix.android.app.chats.util.view.custom_edit_message;

import org.jetbrains.annotations.NotNull;

/**
 * Listener that observes fullness of edit text view
 */
public interface OnEditTextFullnessListener {
    void onEmpty();

    void onNotEmpty();

    void onTypingStop();

    /**
     * input is never null. The other three callbacks carry no text at all.
     */
    void onMention(@NotNull String input);
}
