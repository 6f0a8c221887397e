/*
 * Reports true to the callback when the message is unsynced or its file is damaged, otherwise
 * false.
 */
package org.cyberix.android.app.chats

import org.cyberix.android.app.chats.db.model.MessageEntity

suspend fun notifyRemovalDecision3(
    onSuccessRemoveMessage: (success: Boolean) -> Unit,
    message: MessageEntity
) {
    val removeFiles = message.run {
        !synced || isMessageFileDamaged
    }
    onSuccessRemoveMessage(removeFiles)
}
