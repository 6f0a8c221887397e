/*
 * Builds a list item from a stored message by loading its reactions through the view model.
 */
package org.cyberix.android.app.chats.viewmodel

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import org.cyberix.android.app.chats.adpaters.attachments.MessageItem
import org.cyberix.android.app.chats.db.model.MessageEntity

internal class PagingMessageItemMapper(
	private val viewModel: MessagesViewModel,
) {
	suspend operator fun invoke(messageEntity: MessageEntity): MessageItem {
		// Reaction loading runs on the IO dispatcher so that callers on the main thread are not
		// blocked while they suspend for it.
		val reactions = withContext(Dispatchers.IO) {
			viewModel.loadReactions(messageEntity)
		}
		return MessageItem(messageEntity, reactions)
	}
}
