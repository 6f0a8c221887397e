/*
 * Hands the resulting message entity to the success callback and does nothing else itself.
 */
package org.cyberix.android.app.chats

import org.cyberix.android.app.chats.db.model.MessageEntity

suspend fun sendMessageJobSuccess(
    onSuccess: (MessageEntity) -> Unit,
    resEntity: MessageEntity,
) {
    onSuccess(resEntity)
}
