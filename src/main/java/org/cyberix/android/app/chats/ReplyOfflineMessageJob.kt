/*
 * Sends a stored reply to the server, rebuilding the replied-to message from the first of the
 * entity's parsed blocks. The outcome goes to the callback as true or false, and any exception
 * yields false.
 */
package org.cyberix.android.app.chats

import chat.rocket.common.model.SimpleUser
import chat.rocket.core.internal.rest.replyMessage
import chat.rocket.core.model.Message
import org.cyberix.android.app.chats.db.converter.MessagesBlockListConverter
import org.cyberix.android.app.chats.db.model.MessageEntity

class ReplyOfflineMessageJob (
    private val messageEntity: MessageEntity,
    private val client: ElphChatClient,
    private val user: SimpleUser,
    private val roomId: String,
    private val onComplete: (Boolean) -> Unit
) {
    suspend fun execute() {
        try {

            val parsedBlocks = MessagesBlockListConverter.instance.toMessagesBlockList(messageEntity.messageBlocks)
            // An empty parsed list makes parsedBlocks[0] throw, which the catch below reports as
            // false.
            val fields = if (parsedBlocks != null && parsedBlocks[0] != null) parsedBlocks[0].fields else null

            // If fields is null, fields?.id!! throws before the request is sent, so
            // onComplete(false) runs.
            client.client.replyMessage(
                messageEntity.id,
                roomId,
                messageEntity.message,
                Message(
                    id = fields?.id!!,
                    roomId = fields.roomId ?: roomId,
                    message = fields.message ?: "",
                    timeStamp = fields.timeStamp ?: 0,
                    sender = user,
                    attachments = fields.attachments ?: null
                )
            )
            onComplete(true)
        } catch (exception: Exception) {
            onComplete(false)
        }
    }
}
