/*
 * Supplies reaction and viewer data for one message, and details of the current viewer and recent
 * reactions. The two per-message lookups deliver their results through Kotlin Function1 callbacks
 * instead of return values.
 */
package org.cyberix.android.app.chats.messages.popup_menu.listeners;

import java.util.List;

import chat.rocket.core.model.MessageViewers;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.cyberix.android.app.chats.db.model.ReactionEntity;

public interface MessageReactionViewersListener {
    /**
     * Both lookups return nothing. Results arrive later through the callback.
     */
    void getReactionsList(String messageId, Function1<? super List<ReactionEntity>, Unit> callback);

    void getMessageViewers(String messageId, Function1<? super MessageViewers, Unit> callback);

    String getViewerName();

    String getViewerUsername();

    /**
     * Reaction strings recently used, as the implementer keeps them.
     */
    List<String> getRecentReactionsList();
}
