/*
 * Shows and removes progress and completion notifications for file uploads and downloads, and
 * skips any update whose percentage has not changed. All uploads share one fixed notification id,
 * while each download gets its own id. Download ids are kept in a map from notification id to
 * message id, which the display callback fills and the reverse lookup reads. Last-shown
 * percentages live in the companion object, so every instance shares them, and a download's entry
 * is dropped once it finishes or its notification is removed.
 */
package org.cyberix.android.app.chats.util.downloadService.notification

import kotlin.random.Random

import org.cyberix.android.app.chats.adpaters.attachments.FileUploadedInfo
import org.cyberix.android.app.chats.util.downloadService.download.util.DownloadProgressData

class LoadNotificationManager {
    private val uploadNotificationId = 74567456

    /**
     * Filled only from the display callback in showDownloadNotification, so a message id appears
     * here once its notification has been displayed.
     */
    private val notificationIdShownList = HashMap<Int, String>()

    var sendingFileName = ""
        set

    fun getMessageIdByNotification(notificationId: Int): String {
        return notificationIdShownList[notificationId].orEmpty()
    }

    /**
     * Scans the map in order and returns the key of the first entry whose value matches messageId.
     */
    private fun getNotificationIdByMessageId(messageId: String): Int {
        notificationIdShownList.forEach {
            if (it.value == messageId) {
                return it.key
            }
        }
        // No notification shown for this message yet: use a fresh id
        return Random.nextInt()
    }

    fun removeUploadNotification() {
        FileLoadNotification(uploadNotificationId).remove()
        rememberUploadProgress = -1
    }

    fun removeDownloadNotification(messageId: String) {
        FileLoadNotification(getNotificationIdByMessageId(messageId)).remove()
        notificationIdShownList.remove(getNotificationIdByMessageId(messageId))
        downloadProgressList.remove(messageId)
    }

    fun finishUploading() {
        removeUploadNotification()
        FileDoneNotification(fileName = sendingFileName, type = NotificationFileType.UPLOAD).display()
    }

    fun showUploadNotification(info: FileUploadedInfo) {
        // Whole percent, truncated: 512 of 2048 bytes gives 25, and a value equal to the last one
        // shown skips the redisplay.
        val percent = (info.bytesUploaded.toFloat() / info.contentLength * 100).toInt()
        if (rememberUploadProgress == percent) {
            return
        }

        rememberUploadProgress = percent
        FileLoadNotification(uploadNotificationId, sendingFileName, NotificationFileType.UPLOAD).display(
            progress = percent
        )
    }

    fun showDownloadNotification(data: DownloadProgressData) {
        val oldPercent = downloadProgressList[data.messageId] ?: -1
        if (oldPercent == data.progress) {
            return
        }
        downloadProgressList[data.messageId] = data.progress
        FileLoadNotification(
            getNotificationIdByMessageId(data.messageId),
            data.filename,
            NotificationFileType.DOWNLOAD
        ).display(progress = data.progress) { notificationId ->
            notificationIdShownList[notificationId] = data.messageId
        }
        // Completion needs an earlier recorded percentage, so a first report already at 100 only
        // shows the progress notification and leaves 100 stored in downloadProgressList.
        if (data.progress == 100 && oldPercent != -1)
            finishDownload(data)
    }

    private fun finishDownload(data: DownloadProgressData) {
        downloadProgressList.remove(data.messageId)
        removeDownloadNotification(data.messageId)
        FileDoneNotification(fileName = data.filename, type = NotificationFileType.DOWNLOAD).display()
    }

    companion object {
        var rememberUploadProgress = -1
        val downloadProgressList = HashMap<String, Int>()
    }
}
