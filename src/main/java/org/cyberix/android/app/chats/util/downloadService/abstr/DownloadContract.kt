/*
 * Declares the operations a download service offers: starting a download from a message payload,
 * removing a message from the queue, checking whether a message is queued, and attaching or
 * detaching a progress observer.
 */
package org.cyberix.android.app.chats.util.downloadService.abstr

import androidx.lifecycle.Observer

import org.cyberix.android.app.chats.db.model.MessageEntity
import org.cyberix.android.app.chats.messages.payloads.MessagePayload

interface DownloadContract {
    fun downloadFile(payload: MessagePayload) 
    fun removeFromQueue(messageId: String, force: Boolean = false) 
    fun messageNotInDownloadQueue(messageEntity: MessageEntity): Boolean 
    fun messageInDownloadQueue(messageEntity: MessageEntity): Boolean 
    fun subscribeToDownloadTask(messageEntity: MessageEntity, observer: Observer<*>) 
    fun removeSubFromDownloadTask(messageEntity: MessageEntity) 

}
