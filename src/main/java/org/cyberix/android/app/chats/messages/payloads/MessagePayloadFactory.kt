/*
 * Builds a MessagePayload for a stored message; the companion method always returns a
 * HolderMessagePayload whatever the inputs.
 */
package org.cyberix.android.app.chats.messages.payloads

import chat.rocket.common.model.Token
import org.cyberix.android.app.chats.db.model.MessageEntity

abstract class MessagePayloadFactory {
    companion object {
        fun getMessagePayload(
            message: MessageEntity,
            userId: String,
            token: Token,
            serverUrl: String,
            isOwner: Boolean
        ): MessagePayload {
            // The constructor takes isOwner before token, so the arguments are reordered here
            // rather than passed through in signature order.
            return HolderMessagePayload(
                message,
                userId,
                isOwner,
                token,
                serverUrl
            )
        }
    }
}
