/*
 * States of the room member list: Loading until users arrive, then Success carrying them.
 */
package org.cyberix.android.app.chats.chatroom_managment.presentation.chatroom_info

import chat.rocket.common.model.User

sealed interface GetUsersInRoomState {
    data class Success(val users: List<User>) : GetUsersInRoomState

    data object Loading : GetUsersInRoomState
}
