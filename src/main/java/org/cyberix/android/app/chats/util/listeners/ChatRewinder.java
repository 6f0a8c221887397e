package org.cyberix.android.app.chats.util.listeners;

import org.jetbrains.annotations.NotNull;

/**
 * Callbacks for whether the chat's rewind button is available and for the chat being scrolled to
 * its beginning. DefaultImpls supplies empty bodies for both, each taking the listener as its
 * first argument.
 */
public interface ChatRewinder {
    void buttonRewindAvailable(boolean available);

    void chatScrolledToBegin();

    public static final class DefaultImpls {
        public static void buttonRewindAvailable(@NotNull ChatRewinder wrapper, boolean available) {
        }

        public static void chatScrolledToBegin(@NotNull ChatRewinder wrapper) {
        }
    }
}
