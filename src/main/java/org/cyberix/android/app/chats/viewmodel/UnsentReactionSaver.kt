package org.cyberix.android.app.chats.viewmodel

import kotlinx.coroutines.CoroutineScope

import org.cyberix.android.app.chats.adpaters.attachments.OfflineReaction
import org.cyberix.android.app.chats.db.model.ReactionEntity

internal class UnsentReactionSaver(
	private val reactionEntity: ReactionEntity,
	private val viewModel: MessagesViewModel,
) {
	
	/**
	 * При наличии в списке такой реакции, удаляет. Если нет, то добавляет.
	 * По-умолчанию она добавляется.
	 * A->(+reaction)->B // Добавление
	 *
	 * A->(-reaction)->B // Удаление
	 *
	 * A->(+reaction)->B->(-reaction)->C // Удаление
	 *
	 * A->(-reaction)->B->(+reaction)->C // Добавление
	 * */
	suspend operator fun CoroutineScope.invoke() {
		val messageReaction = OfflineReaction(
			messageId = reactionEntity.messageId,
			reaction = reactionEntity.reaction,
		)
		
		// Toggle on equality of OfflineReaction, so messageId and reactionName must match. Adding
		// and then removing the same pair leaves the list as it was, e.g. +like then -like gives
		// no entry.
		if (viewModel.offlineMessageReactionList.contains(messageReaction)) {
			viewModel.offlineMessageReactionList.remove(messageReaction)
		} else {
			viewModel.offlineMessageReactionList.add(messageReaction)
		}
	}
}
