/*
 * Callback that asks for a scroll to the message with the given id.
 */
package org.cyberix.android.app.chats.messages.util;

public interface ScrollToMessageListener {
    void onScrollToMessage(String messageId);
}
