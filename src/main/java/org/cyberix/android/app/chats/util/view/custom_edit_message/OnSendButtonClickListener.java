/*
 * Callback for send actions whose three default methods do nothing, so implementers override only
 * what they need; each default delegates to a static no-op in DefaultImpls.
 */
package org.cyberix.android.app.chats.util.view.custom_edit_message;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

/**
 * Listener that observes click on send button
 */
public interface OnSendButtonClickListener {
    default void onSendTextMessage(@NotNull String message) { DefaultImpls.onSendTextMessage(this, message); }

    default void onSendAudioMessage() { DefaultImpls.onSendAudioMessage(this); }

    default void onStopAndSendAudioMessage() { DefaultImpls.onStopAndSendAudioMessage(this); }

    public final class DefaultImpls {
        public static void onSendTextMessage(@NotNull OnSendButtonClickListener $this, @NotNull String message) {
            // Only the message argument is checked, so a null text fails here even when the method
            // is not overridden.
            Intrinsics.checkNotNullParameter(message, "message");
        }

        public static void onSendAudioMessage(@NotNull OnSendButtonClickListener $this) {
        }

        public static void onStopAndSendAudioMessage(@NotNull OnSendButtonClickListener $this) {
        }
    }
}
