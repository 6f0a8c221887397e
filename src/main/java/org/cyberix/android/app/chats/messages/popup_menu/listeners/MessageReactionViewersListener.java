package org.cyberix.android.app.chats.messages.popup_menu.listeners;

import java.util.List;

import kotlin.jvm.functions.Function1;

public interface MessageReactionViewersListener {
    /**
     * Both lookups return nothing. Results arrive later through the untyped callback.
     */
    void getReactionsList(String messageId, Function1 callback);

    void getMessageViewers(String messageId, Function1 callback);

    String getViewerName();

    String getViewerUsername();

    List<String> getRecentReactionsList();
}
