/*
 * Converts the edited message to a MessageEntity with toMessageEntity and hands that entity to
 * onComplete.
 */
package org.cyberix.android.app.chats

import chat.rocket.core.model.Message
import org.cyberix.android.app.chats.db.model.MessageEntity
import org.cyberix.android.app.chats.util.toMessageEntity

suspend fun notifyEditCompleted(
    onComplete: (message: MessageEntity) -> Unit,
    msg: Message
) {
    onComplete(msg.toMessageEntity())
}
