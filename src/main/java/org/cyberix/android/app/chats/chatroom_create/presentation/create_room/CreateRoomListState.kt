/*
 * Models room-creation progress: started, succeeded with a nullable Room, or failed with an
 * optional message.
 */
package org.cyberix.android.app.chats.chatroom_create.presentation.create_room

import chat.rocket.core.model.Room

sealed interface CreateRoomListState {
    data class Success(val room: Room?) : CreateRoomListState

    data object StartCreate : CreateRoomListState

    data class Error(val message: String?) : CreateRoomListState
}
