/*
 * Stores a reply message after it is sent and clears the room's draft. It then tells the caller
 * whether an entity came back.
 */
package org.cyberix.android.app.chats.viewmodel

import kotlinx.coroutines.launch

import org.cyberix.android.app.chats.db.model.MessageEntity
import org.cyberix.android.app.chats.util.enum_states.UserConnectionState
import org.cyberix.android.app.di.ScopeModule

internal class ReplyMessageCallback(
	private val onSuccess: (Boolean) -> Unit,
	private val viewModel: MessagesViewModel,
) : (MessageEntity?) -> Unit {
	override fun invoke(entity: MessageEntity?) {
		// A null entity skips all database work, and the caller gets false.
		entity?.run {
			ScopeModule.ioScope.launch {
				// The room id is read when the coroutine runs, not when invoke is called.
				viewModel.elphDatabase.messageDraftDao.deleteMessageDraftByRoomId(viewModel.currentRoomInfo.roomId)
				
				// The message is marked synced only while the user is online. Offline, its flag is
				// left unchanged.
				if (viewModel.userConnectionState == UserConnectionState.ONLINE) {
					synced = true
				}
				
				viewModel.elphDatabase.messagesDao.upsertMessage(entity)
			}
		}
		// This runs right away, before the launched IO work completes.
		onSuccess(entity != null)
	}
}
