/*
 * Loads one stored message by id from the local database and hands it to onSuccess on the main
 * scope. The result is also left in the shared ObjectRef for the caller.
 */
package org.cyberix.android.app.chats.viewmodel

import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref
import org.cyberix.android.app.chats.db.model.MessageEntity
import org.cyberix.android.app.di.ScopeModule

class DownloadMessageTask(
    private val messageEntity: Ref.ObjectRef<MessageEntity?>,
    private val model: MessagesViewModel,
    private val messageId: String?,
    private val onSuccess: (MessageEntity?) -> Unit
) {
    fun run() {
        // A null messageId throws NullPointerException here, and the query runs synchronously on
        // the calling thread.
        messageEntity.element = model.elphDatabase.messagesDao.getMessageById(messageId!!)
        ScopeModule.mainScope.launch {
            onSuccess(messageEntity.element)
        }
    }
}
