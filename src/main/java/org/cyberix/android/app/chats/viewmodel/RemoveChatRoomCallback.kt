/*
 * Acts on the answer to a chat room deletion prompt. It removes the room from the database when
 * the deletion is granted and passes the answer on.
 */
package org.cyberix.android.app.chats.viewmodel

import kotlinx.coroutines.launch

import org.cyberix.android.app.di.ScopeModule

internal class RemoveChatRoomCallback(
	private val onSuccess: (Boolean) -> Unit,
	private val viewModel: MessagesViewModel,
	private val roomId: String,
) : (Boolean) -> Unit {
	
	/**
	 * Подтверждение удаления комнаты
	 * */
	override fun invoke(isGranted: Boolean) {
		if (isGranted) {
			ScopeModule.ioScope.launch {
				viewModel.elphDatabase.chatRoomDao.removeChatRoom(roomId)
			}
			// This is called before the launched deletion finishes, so the room may still be
			// stored at that moment.
			onSuccess(true)
		} else {
			onSuccess(false)
		}
	}
}
