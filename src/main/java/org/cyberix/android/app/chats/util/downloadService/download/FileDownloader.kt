/*
 * Runs chat file downloads, one DownloadFileTask per message id, each started on its own thread.
 * downloadFile attaches a notification observer and a queue watcher to the task's progress stream,
 * and once progress reports done the watcher calls removeFromQueue. That method stops unfinished
 * or forced tasks, clears their notification and interrupts their thread, then forgets both map
 * entries.
 */
package org.cyberix.android.app.chats.util.downloadService.download

import android.content.Context

import androidx.lifecycle.Observer

import org.cyberix.android.app.chats.messages.payloads.MessagePayload
import org.cyberix.android.app.chats.util.downloadService.download.util.DownloadFileTask
import org.cyberix.android.app.chats.util.downloadService.download.util.DownloadProgressData
import org.cyberix.android.app.chats.util.downloadService.notification.LoadNotificationManager
import org.cyberix.android.app.utils.simpleObserver.SimpleDataSubscriber

class FileDownloader(private val context: Context) {
    /**
     * Tasks keyed by message id; presence here is what alreadyInQueue and messageNotInQueue test.
     */
    private val downloadedTasks: MutableMap<String, DownloadFileTask> = mutableMapOf()
    /**
     * The thread from the latest downloadFile call.
     */
    private var downloadThread = Thread()
    /**
     * Threads by message id. removeFromQueue interrupts the one kept for its message.
     */
    private val downloadThreads: MutableMap<String, Thread> = mutableMapOf()
    private val notificationManager = LoadNotificationManager()

    /**
     * Shared by all tasks under the tag "notification"; removeFromQueue detaches it by that tag.
     */
    private val notificationObserver = object : SimpleDataSubscriber<DownloadProgressData>("notification") {
        override fun notify(data: DownloadProgressData?) {
            data?.also { notificationManager.showDownloadNotification(it) }
        }
    }

    private fun alreadyInQueue(messageId: String) = downloadedTasks.containsKey(messageId)

    // Drops the task from the queue once its download has finished
    private fun getQueueWatcher(messageId: String): SimpleDataSubscriber<DownloadProgressData> = object : SimpleDataSubscriber<DownloadProgressData>("$messageId.queue") {
        override fun notify(data: DownloadProgressData?) {
            if (data?.done == true) {
                removeFromQueue(messageId)
            }
        }
    }

    private fun removeQueueWatcher(messageId: String) = downloadedTasks[messageId]?.downloadProgressStream?.removeObserver("$messageId.queue")

    fun downloadFile(messageId: String, payload: MessagePayload) {
        // A repeated call for a queued message reuses its task rather than creating a new one, yet
        // still starts another thread on it.
        if (!alreadyInQueue(messageId)) {
            downloadedTasks[messageId] = DownloadFileTask(context, payload)
        }

        downloadedTasks[messageId]?.downloadProgressStream?.observe(notificationObserver)
        downloadedTasks[messageId]?.downloadProgressStream?.observe(getQueueWatcher(messageId))

        downloadThread = Thread(downloadedTasks[messageId])
        downloadThread.start()
        downloadThreads[messageId] = downloadThread
    }

    fun interruptAll() {
        val forDelete = mutableListOf<String>()
        // Ids are collected first because removeFromQueue removes entries from downloadedTasks,
        // which would disrupt iterating its values directly.
        downloadedTasks.values.forEach { forDelete.add(it.messagePayload.messageEntity.id) }
        forDelete.forEach { removeFromQueue(it) }
    }

    fun interruptByNotificationId(notificationId: Int) {
        removeFromQueue(notificationManager.getMessageIdByNotification(notificationId), force = true)
    }


    fun messageNotInQueue(messageId: String): Boolean {
        return downloadedTasks[messageId] == null
    }

    fun removeFromQueue(messageId: String, force: Boolean = false) {
        val done = downloadedTasks[messageId]?.done ?: false

        // A finished task is left alone unless forced: it only loses its watcher and map entries,
        // and its notification is not removed here.
        if (force || !done) {
            notificationManager.removeDownloadNotification(messageId)
            downloadedTasks[messageId]?.downloadProgressStream?.removeObserver("notification")
            downloadedTasks[messageId]?.stop()
            downloadThreads[messageId]?.interrupt()
        }
        removeQueueWatcher(messageId)
        downloadedTasks.remove(messageId)
        downloadThreads.remove(messageId)

    }

    fun removeSubFromDownloadTask(messageId: String) {
        // Removes the subscriber that subscribeToDownloadTask registered under the bare message
        // id, and also the queue watcher, so a finished download will no longer drop itself from
        // the queue.
        downloadedTasks[messageId]?.downloadProgressStream?.removeObserver(messageId)
        removeQueueWatcher(messageId)
    }


    fun subscribeToDownloadTask(messageId: String, observer: Observer<DownloadProgressData>?) {
        // Wraps the Observer in a subscriber tagged with the message id; null data and a null
        // observer are ignored.
        downloadedTasks[messageId]?.downloadProgressStream?.observe(object : SimpleDataSubscriber<DownloadProgressData>(messageId) {
            override fun notify(data: DownloadProgressData?) {
                data?.also { observer?.onChanged(it) }
            }
        })
    }
}
