/*
 * Stores a page of older messages as synced entities and publishes the total message count to the
 * view model.
 */
package org.cyberix.android.app.chats.viewmodel

import chat.rocket.core.model.Message
import kotlinx.coroutines.launch
import org.cyberix.android.app.chats.util.toMessageEntity
import org.cyberix.android.app.di.ScopeModule

class OldMessagesLoadedCallback(
    private val model: MessagesViewModel
) : Function2<List<Message>?, Long?, Unit> {

    override fun invoke(list: List<Message>?, count: Long?) {
        // A null list is treated as empty, so only the count, if any, is posted.
        val oldMessages = list ?: emptyList()
        oldMessages.forEach { message ->
            val messageEntity = message.toMessageEntity()
            messageEntity.synced = true
            // Each message gets its own unawaited IO-scope upsert, so write order is not
            // guaranteed and invoke returns first.
            ScopeModule.ioScope.launch { model.elphDatabase.messagesDao.upsertMessage(messageEntity) }
        }
        // A null count leaves the LiveData unchanged.
        count?.let { model.messagesTotalCountLiveData.postValue(it) }
    }
}
