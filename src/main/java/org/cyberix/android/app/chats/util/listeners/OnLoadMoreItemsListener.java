/*
 * Asks for more messages to be loaded, starting from the given offset.
 */
package org.cyberix.android.app.chats.util.listeners;

public interface OnLoadMoreItemsListener {
    void loadMoreMessages(long offset);
}
