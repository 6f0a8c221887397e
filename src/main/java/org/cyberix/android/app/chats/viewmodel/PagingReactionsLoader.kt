package org.cyberix.android.app.chats.viewmodel

import org.cyberix.android.app.chats.db.model.MessageEntity
import org.cyberix.android.app.chats.db.model.ReactionEntity

/**
 * Загрузка реакций сообщения из базы данных в рамках пагинации
 */
class PagingReactionsLoader(
    private val viewModel: MessagesViewModel,
    private val messageEntity: MessageEntity
) {
    /**
     * Запрос на получение списка реакций
     */
    suspend fun load(): List<ReactionEntity> {
        // Reads only the local database by message id. An empty list means no reactions are
        // stored.
        return viewModel.elphDatabase.messageReactionDao.getMessageReactionByMessageId(messageEntity.id)
    }
}
