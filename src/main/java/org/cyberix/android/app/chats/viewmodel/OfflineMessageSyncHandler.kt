/*
 * Marks a message as synced in the local database once a send reports success.
 */
package org.cyberix.android.app.chats.viewmodel

import kotlinx.coroutines.launch

import org.cyberix.android.app.chats.db.model.MessageEntity
import org.cyberix.android.app.di.ScopeModule

internal class OfflineMessageSyncHandler(
	private val messageEntity: MessageEntity,
	private val viewModel: MessagesViewModel,
) : (Boolean) -> Unit {
	
	override fun invoke(it: Boolean) {
		// On false nothing is written, so the stored message keeps its current synced flag.
		if (it) {
			// The write runs on the IO scope, so invoke returns before the database is updated.
			ScopeModule.ioScope.launch {
				messageEntity.synced = true
				viewModel.elphDatabase.messagesDao.upsertMessage(messageEntity)
			}
		}
	}
}
