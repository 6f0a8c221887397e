/*
 * Passes each reaction list it receives, an empty one included, unchanged to onSuccess.
 */
package org.cyberix.android.app.chats.fragments.chatroom_conversation

import org.cyberix.android.app.chats.db.model.ReactionEntity

internal class ChatRoomConversationReactionsCallback(
    private val onSuccess: (List<ReactionEntity>) -> Unit,
) : (List<ReactionEntity>) -> Unit {
    override fun invoke(chatRoomMembers: List<ReactionEntity>) {
        onSuccess(chatRoomMembers)
    }
}
