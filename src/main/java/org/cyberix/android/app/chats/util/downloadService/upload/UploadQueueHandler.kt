/*
 * Queues the unsynced messages of one room and uploads their files one at a time.
 * prepareFilesAndStart loads unsynced messages for roomId into filesToSend, then
 * recursiveSendMessageEntity takes the head and passes it to startSending. The sending flag blocks
 * any further start until the caller reports completion through fileUploadFinished, which drops
 * that entry and moves on. clearQueue and removeFromQueue reset or prune the queue.
 */
package org.cyberix.android.app.chats.util.downloadService.upload

import android.content.Context
import android.net.Uri
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.cyberix.android.app.chats.db.ElphDatabase
import org.cyberix.android.app.chats.db.model.MessageEntity
import org.cyberix.android.app.chats.util.isExistFile
import org.cyberix.android.app.chats.util.isHaveInternetConnection
import org.cyberix.android.app.di.ScopeModule
import org.cyberix.android.app.logging.Logger

class UploadQueueHandler(
    val elphDatabase: ElphDatabase,
    val context: Context,
    val startSending: (MessageEntity) -> Unit,
) {

    private val tag = "UploadQueueHandler"
    internal val filesToSend = ArrayList<MessageEntity>()
    internal var sending = false
    var roomId: String = ""

    private fun hasFile(entity: MessageEntity) =
        entity.attachment != null && entity.fileUri != null

    /**
     * Only the head of the list is considered, and nothing starts while sending is true, so at
     * most one upload is started at a time. Entries without an attachment and URI are dropped, and
     * the next head is tried.
     */
    internal fun recursiveSendMessageEntity() {
        if (filesToSend.isNotEmpty() && !sending) {
            val entity = filesToSend.first()
            if (hasFile(entity)) sendFile(entity)
            else {
                filesToSend.remove(entity)
                recursiveSendMessageEntity()
            }
        }
    }

    private fun sendFile(entity: MessageEntity) {
        // When the file is missing, the entity is marked damaged and saved in the background,
        // removed from the queue, and the next entry is tried.
        if (!context.isExistFile(Uri.parse(entity.fileUri))) {
            entity.isMessageFileDamaged = true
            ScopeModule.ioScope.launch { elphDatabase.messagesDao.upsertMessage(entity) }
            filesToSend.remove(entity)
            recursiveSendMessageEntity()
            return
        }
        // Without an internet connection, sending stays false and the head stays queued until a
        // later call retries it.
        if (context.isExistFile(Uri.parse(entity.fileUri)) && context.isHaveInternetConnection()) {
            sending = true
            startSending.invoke(entity)
        }
    }


    fun clearQueue() {
        sending = false
        filesToSend.clear()
    }

    fun fileUploadFinished(originId: String) {
        sending = false
        // Removal matches by id, so a message that is not at the head is also removed.
        filesToSend.removeIf { it.id == originId }
        recursiveSendMessageEntity()
    }

    /**
     * Получить файлы для отправки из БД и отправить
     */
    fun prepareFilesAndStart() {
        ScopeModule.ioScope.launch {
            delay(1000)

            val notSyncedMessagesList =
                elphDatabase.messagesDao.getMessageListByRoomId(roomId)
            notSyncedMessagesList.forEach { entity ->
                if (!entity.synced) {
                    // contains relies on MessageEntity equality to avoid queuing an entry twice
                    // across repeated calls.
                    if (!filesToSend.contains(entity)) filesToSend.add(entity)
                }
            }
            Logger.i(tag, "%s files ready to upload".format(filesToSend.size))

            recursiveSendMessageEntity()
        }
    }

    /**
     * Удалить сообщение из бд и очереди для отправки
     * @param messageId - id сообщения
     **/
    fun removeFromQueue(messageId: String) {
        ScopeModule.ioScope.launch {
            val roomId =
                filesToSend.firstOrNull { it.id == messageId }?.roomId ?: ""
            // The sending flag is cleared only when the head, the entry possibly being uploaded,
            // is removed.
            val wasHead = filesToSend.firstOrNull()?.id == messageId

            filesToSend.removeIf { it.id == messageId }
            elphDatabase.messagesDao.removeNotUploadedMessage(roomId = roomId, messageId = messageId)
            if (wasHead) sending = false
            recursiveSendMessageEntity()
        }
    }
}
