/*
 * Deletes a removed room from the local chat-room table unless that room still appears in the
 * latest room list.
 */
package org.cyberix.android.app.chats.viewmodel

import chat.rocket.core.model.ChatRoom
import chat.rocket.core.model.Removed
import kotlinx.coroutines.CoroutineScope

internal class RemoveStaleChatRoom(
    private val finalRooms: List<ChatRoom>,
    private val viewModel: ChatRoomViewModel,
    private val removedChatRoom: Removed,
) {

    suspend operator fun invoke(scope: CoroutineScope) {
        // Example: for a removed id a, rooms [a, b] keep it; rooms [b] or an empty list lead to
        // its deletion.
        if (finalRooms.isEmpty() || finalRooms.none { it.id == removedChatRoom.id }) {
            viewModel.elphDatabase.chatRoomDao.removeChatRoom(removedChatRoom.id)
        }
    }
}
