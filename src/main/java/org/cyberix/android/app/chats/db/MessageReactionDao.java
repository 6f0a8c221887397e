/*
 * Declares the reaction data operations: blocking reads, deletes and upserts of ReactionEntity
 * rows by message, room, reaction or id, plus one suspendable update.
 */
package org.cyberix.android.app.chats.db;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import org.cyberix.android.app.chats.db.model.ReactionEntity;

public interface MessageReactionDao {
    void deleteMessageReaction(ReactionEntity reactionEntity);

    void deleteMessageReactionByMessageId(String messageId);

    List<ReactionEntity> getAllMessageReactionByMessageId(String messageId);

    List<ReactionEntity> getAllMessageReactions();

    ReactionEntity getFullMessageByReactionAndId(String reaction, String id);

    ReactionEntity getMessageByReactionAndId(String reaction, String id);

    List<ReactionEntity> getMessageReactionByMessageId(String messageId);

    List<ReactionEntity> getMessageReactionByRoomId(String roomId);

    void removeAll();

    /**
     * This is the suspend form seen from Java: the caller passes a Continuation, and the Object
     * returned is either the result or a marker that the call has suspended.
     */
    Object updateIsOnScreen(String id, boolean isOnScreen, Continuation<? super Unit> continuation);

    void upsertMessageReaction(ReactionEntity reactionEntity);

    void upsertMessageReactionList(List<ReactionEntity> list);
}
