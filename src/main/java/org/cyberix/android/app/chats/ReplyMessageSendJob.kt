/*
 * Builds an unsynced message entity stamped with the current time and sends it through the chat
 * client. The client's accept and reject results are handed to no-op callbacks.
 */
package org.cyberix.android.app.chats

import chat.rocket.common.model.SimpleUser
import org.cyberix.android.app.chats.db.model.MessageEntity

class ReplyMessageSendJob (
    private val user : SimpleUser,
    private val messageId : String,
    private val roomId : String,
    private val message : String,
    private val client : ElphChatClient,
    private val onComplete : (MessageEntity) -> Unit
) {
    fun execute() {
        val messageEntity = MessageEntity(
            messageId,
            roomId,
            message,
            System.currentTimeMillis(),
            user.id.toString(),
            synced = false
        )
        client.sendMessage(messageEntity, ReplyMessageEntityAccepted, ReplyMessageEntityRejected)
        // The callback runs after sendMessage returns, whether the entity was accepted or
        // rejected.
        onComplete(messageEntity)
    }
}
