/*
 * Converts a message returned for a reply job into a local entity and passes it to the completion
 * callback.
 */
package org.cyberix.android.app.chats

import chat.rocket.core.model.Message
import org.cyberix.android.app.chats.db.model.MessageEntity
import org.cyberix.android.app.chats.util.toMessageEntity

class ReplyMessageJobSuccess (
    private val onComplete : (MessageEntity) -> Unit,
    private val msg : Message
) {
    fun execute() {
        onComplete(msg.toMessageEntity())
    }
}
