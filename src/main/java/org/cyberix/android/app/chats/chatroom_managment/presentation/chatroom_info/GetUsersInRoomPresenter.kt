/*
 * Loads the member list of one room as soon as the presenter is built and exposes it as a
 * StateFlow. The init block starts the repository flow in presenterScope; only a Success response
 * updates the state, after which the client subscribes to that room's messages.
 */
package org.cyberix.android.app.chats.chatroom_managment.presentation.chatroom_info

import chat.rocket.common.model.User
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

import org.cyberix.android.app.chats.ElphChatClient
import org.cyberix.android.app.chats.chatroom_managment.data.repository.GetUsersInRoomRepository
import org.cyberix.android.app.chats.util.ChatsPresenter
import org.cyberix.android.app.utils.response.Response

class  GetUsersInRoomPresenter(
    private val elphChatClient: ElphChatClient,
    private val roomId: String
) : ChatsPresenter(elphChatClient) {
    private val _state = MutableStateFlow<GetUsersInRoomState>(GetUsersInRoomState.Loading)

    val state: StateFlow<GetUsersInRoomState>
        get() = _state

    init {
        getUsersInChatRoom()
    }

    /**
     * Loading and Error responses are ignored, so the state keeps its last value, which is Loading
     * until the first Success.
     */
    private fun getUsersInChatRoom() {
        GetUsersInRoomRepository(elphChatClient).getUsersInChatRoom(roomId).onEach { response ->
            if (response is Response.Success) {
                @Suppress("UNCHECKED_CAST")
                _state.value = GetUsersInRoomState.Success(response.data as List<User>)
                // Runs after the state is set, once for each Success emission.
                elphChatClient.subscribeRoomMessages(roomId)
            }
        }.launchIn(presenterScope)
    }
}
