/*
 * Runs file uploads for chat messages: a queue handler hands each pending message entity to
 * sendMessageEntity, which sends it through the chat client with the given progress callback. On
 * success the returned entity replaces the pending row, the upload notification becomes a done
 * notification and the queue handler is told the upload finished; a damaged file is stored and
 * dropped from the queue. Database and cancel work runs on the shared IO scope, while the
 * interrupt methods remove the notification at once on the calling thread.
 */
package org.cyberix.android.app.chats.util.downloadService.upload

import android.content.Context

import chat.rocket.core.internal.UploadProgressCallback

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import org.cyberix.android.app.chats.ElphChatClient
import org.cyberix.android.app.chats.adpaters.attachments.FileUploadedInfo
import org.cyberix.android.app.chats.db.ElphDatabase
import org.cyberix.android.app.chats.db.converter.AttachmentConverter
import org.cyberix.android.app.chats.db.model.MessageEntity
import org.cyberix.android.app.chats.util.downloadService.notification.LoadNotificationManager
import org.cyberix.android.app.di.ScopeModule
import org.cyberix.android.app.logging.Logger

class FileUploader(
    private val elphChatClient: ElphChatClient,
    private val elphDatabase: ElphDatabase,
    private val context: Context,
    private val progressCallback: UploadProgressCallback,
) {

    private val tag = "FileUploader"
    private val notificationManager = LoadNotificationManager()
    private val queueHandler =
        UploadQueueHandler(elphDatabase, context) { entity -> sendMessageEntity(entity) }

    /**
     * Entities without an attachment are skipped and nothing is sent. The attachment title, or a
     * fixed fallback, becomes the name used in logs and notifications for this upload.
     */
    private fun sendMessageEntity(entity: MessageEntity) {
        if (entity.attachment == null)
            return
        val attachment = AttachmentConverter.instance.toAttachment(entity.attachment)
        notificationManager.sendingFileName = attachment?.title ?: "Elph File"
        Logger.i(tag, "Start uploading ${notificationManager.sendingFileName}")
        elphChatClient.sendFile(entity,
                                context,
                                progressCallback,
                                { error, _ ->

                                    Logger.e(
                                        tag,
                                        "Error when file uploading ${notificationManager.sendingFileName}",
                                    )
                                    // Only a damaged file is written to the database and taken out
                                    // of the queue; any other error is just logged here.
                                    if (error.isMessageFileDamaged) {
                                        ScopeModule.ioScope.launch {
                                            elphDatabase.messagesDao.upsertMessage(error)
                                            queueHandler.removeFromQueue(error.id)
                                        }
                                    }
                                }

        ) { resultFileEntity, messageId ->
            Logger.i(
                tag,
                "File uploading success ${notificationManager.sendingFileName}",
            )
            // sendingFileId is cleared last, and once it is empty showUploadNotification stops
            // displaying progress.
            onMessageEntitySent(resultFileEntity, messageId, entity.roomId)
            notificationManager.finishUploading()
            queueHandler.fileUploadFinished(messageId)
            elphChatClient.sendingFileId = ""
        }
    }

    private fun onMessageEntitySent(entity: MessageEntity, messageId: String, roomId: String) {
        ScopeModule.ioScope.launch {
            // Both steps run in one coroutine, so the pending row is removed before the sent
            // entity is upserted.
            elphDatabase.messagesDao.removeNotUploadedMessage(
                isOwn = false, roomId = roomId, messageId = messageId
            )

            elphDatabase.messagesDao.upsertMessage(entity)
        }
    }

    fun syncFiles(roomId: String, isBanned: Boolean) {
        ScopeModule.ioScope.launch {
            if (isBanned) {
                elphDatabase.messagesDao.removeAllNotUploadedMessage(roomId = roomId)
            } else {
                // roomId is set before prepareFilesAndStart in the same coroutine, so preparation
                // sees this room.
                queueHandler.roomId = roomId
                queueHandler.prepareFilesAndStart()
            }
        }
    }

    fun interrupt(messageId: String) {
        Logger.i(tag, "Interrupt current upload with message id $messageId ")
        ScopeModule.ioScope.launch {
            // Cancels the running upload only when it belongs to this message; a queued one is
            // just removed from the queue.
            if (elphChatClient.sendingFileId == messageId) {
                elphChatClient.cancelUploadFile()
            }
            queueHandler.removeFromQueue(messageId)
        }
        // Runs right away rather than inside the coroutine, so the notification can disappear
        // before the cancel happens.
        notificationManager.removeUploadNotification()
    }

    fun interruptCurrent() {
        Logger.i(tag, "Interrupt current upload ${notificationManager.sendingFileName} ")
        ScopeModule.ioScope.launch {
            queueHandler.removeFromQueue(elphChatClient.sendingFileId)
            elphChatClient.cancelUploadFile()
        }
        notificationManager.removeUploadNotification()
    }

    fun interruptAll() {
        Logger.i(tag, "Interrupt all uploads")
        ScopeModule.ioScope.launch {
            elphChatClient.cancelUploadFile()
            queueHandler.clearQueue()
        }
        notificationManager.removeUploadNotification()
    }

    fun showUploadNotification(info: FileUploadedInfo) {
        ScopeModule.ioScope.launch {
            // Waits 20 ms, then shows progress only if an upload is still marked as sending.
            delay(20)
            if (elphChatClient.sendingFileId.isNotEmpty()) {
                notificationManager.showUploadNotification(info)
            }
        }
    }
}
