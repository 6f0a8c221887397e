/*
 * Builds a reply message locally, with no network call, and passes its entity form to the
 * callback. The new message carries one block of type "reply". That block's fields copy the
 * replied message's id, room, timestamp, text, sender and update time. Each call to execute stamps
 * the current time, so two calls give different timestamps.
 */
package org.cyberix.android.app.chats

import chat.rocket.common.model.SimpleUser
import chat.rocket.core.model.Message
import chat.rocket.core.model.attachment.Attachment
import chat.rocket.core.model.message.MessagesBlock
import chat.rocket.core.model.message.MessagesFields
import org.cyberix.android.app.chats.db.converter.AttachmentConverter
import org.cyberix.android.app.chats.db.model.MessageEntity
import org.cyberix.android.app.chats.util.toMessageEntity

class ReplyMessageJobReply (
    private val onComplete : (MessageEntity) -> Unit,
    private val repliedMessage : MessageEntity,
    private val user : SimpleUser,
    private val messageId : String,
    private val roomId : String,
    private val message : String
) {
    fun execute() {

        onComplete(Message(
            id = messageId,
            roomId = roomId,
            message = message,
            timeStamp = System.currentTimeMillis(),
            sender = SimpleUser(user.id,user.username, user.name),
            messagesBlockList = listOf(
                MessagesBlock(
                    blockType = "reply",
                    fields = MessagesFields(
                        repliedMessage.id,
                        repliedMessage.roomId,
                        repliedMessage.timestamp,
                        repliedMessage.message,
                        listOf(AttachmentConverter.instance.toAttachment(repliedMessage.attachment) ?: Attachment()),
                        SimpleUser(
                            repliedMessage.senderId,
                            repliedMessage.userName,
                            repliedMessage.senderName
                        ),
                        repliedMessage.updatedAt
                    )
                )
            )
        ).toMessageEntity())
    }
}
