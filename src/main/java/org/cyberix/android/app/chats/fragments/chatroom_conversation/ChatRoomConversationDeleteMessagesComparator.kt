/*
 * Compares messages by timestamp, earliest first; an argument that is not a MessageEntity fails
 * the cast and throws ClassCastException.
 */
package org.cyberix.android.app.chats.fragments.chatroom_conversation

import java.util.Comparator

import org.cyberix.android.app.chats.db.model.MessageEntity

internal class ChatRoomConversationDeleteMessagesComparator<T> : Comparator<T> {
    override fun compare(a: T, b: T) =
        compareValues((a as MessageEntity).timestamp, (b as MessageEntity).timestamp)
}
