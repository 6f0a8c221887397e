package org.cyberix.android.app.chats.viewmodel

import org.cyberix.android.app.chats.db.model.MessageEntity

/**
 * Page item transform: a database message becomes a list item with its reactions; anything else
 * passes unchanged.
 */
internal class MessagePagingTransform(private val viewModel: MessagesViewModel) : suspend (Any) -> Any {
    override suspend fun invoke(item: Any): Any =
        if (item is MessageEntity) PagingMessageItemMapper(viewModel)(item) else item
}
