/*
 * Starts a request to add users to a room and exposes its outcome as a state flow that the UI can
 * read. invoke passes the room and users to a new AddUsersToRoomRepository on the shared client.
 * It collects the returned Response flow in presenterScope and maps Success and Error onto
 * AddUsersState.
 */
package org.cyberix.android.app.chats.chatroom_managment.presentation.add_users

import chat.rocket.common.model.RoomType
import chat.rocket.common.model.User

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

import org.cyberix.android.app.chats.ElphChatClient
import org.cyberix.android.app.chats.chatroom_managment.data.repository.AddUsersToRoomRepository
import org.cyberix.android.app.chats.util.ChatsPresenter
import org.cyberix.android.app.utils.response.Response

/**
 * Представитель для добавления пользователей в чат.
 *
 * @property state Состояние добавления участников
 */
class AddUsersPresenter(
    private val elphChatClient: ElphChatClient

) : ChatsPresenter(elphChatClient) {

    /**
     * Starts as Loading and stays so until the server accepts (Success) or refuses (Error). Loading
     * responses never change it.
     */
    private val _state = MutableStateFlow<AddUsersState>(AddUsersState.Loading)
    val state: StateFlow<AddUsersState> = _state


    /**
     * Each call starts its own collection writing into the same _state, so if calls overlap, the
     * last response to arrive sets the final state.
     */
    operator fun invoke(
        roomId: String,
        roomType: RoomType,
        addUsers: List<User>

    ) {


        val addUsersToRoomRepository = AddUsersToRoomRepository(elphChatClient)

        // toMutableList always builds a new list, so the repository gets its own mutable copy and
        // not the caller's list.
        addUsersToRoomRepository.addUsersToRoom(
            roomId = roomId,
            addUsers = addUsers.toMutableList(),
            roomType = roomType

        ).onEach { response ->

            when (response) {

                is Response.Success -> {

                    _state.value = AddUsersState.Success
                }

                is Response.Error -> {

                    _state.value = AddUsersState.Error
                }

                is Response.Loading -> {


                    // Отдельного состояния загрузки нет
                }

            }

        }.launchIn(presenterScope)
    }

}
