/*
 * Passes the message entity that failed to send, unchanged, to the caller's error callback.
 */
package org.cyberix.android.app.chats

import org.cyberix.android.app.chats.db.model.MessageEntity

suspend fun sendMessageJobError(
    onError: (MessageEntity) -> Unit,
    message: MessageEntity,
) {
    onError(message)
}
