/*
 * Creates a chat room as soon as the presenter is constructed and reports the outcome through a
 * state flow that starts at StartCreate. The repository's flow emits responses: a success carrying
 * data first stores the room in the local database, tagged with the current user's id and
 * username, and then sets Success. An error sets Error, and loading emissions are ignored. The
 * flow is collected in presenterScope.
 */
package org.cyberix.android.app.chats.chatroom_create.presentation.create_room

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

import org.cyberix.android.app.chats.ElphChatClient
import org.cyberix.android.app.chats.chatroom_create.data.repository.CreateChatRoomRepository
import org.cyberix.android.app.chats.db.ElphDatabase
import org.cyberix.android.app.chats.util.ChatsPresenter
import org.cyberix.android.app.chats.util.toChatRoomEntity
import org.cyberix.android.app.elph.ApplicationIpPhone
import org.cyberix.android.app.utils.response.Response

class CreateChatRoomPresenter(
    private val elphChatClient: ElphChatClient,
    private val roomName: String,
    private val addUsersToRoom: ArrayList<String> = arrayListOf(),
) : ChatsPresenter(elphChatClient) {

    private val _state: MutableStateFlow<CreateRoomListState> =
        MutableStateFlow(CreateRoomListState.StartCreate)
    /**
     * Exposes the same MutableStateFlow instance as _state, so observers can also write to it.
     */
    val state: MutableStateFlow<CreateRoomListState> = _state

    init {
        createChatRoom()
    }

    private fun createChatRoom() {
        CreateChatRoomRepository(elphChatClient).createChatRoomRepository(roomName, addUsersToRoom)
            .onEach { response ->
                when (response) {
                    is Response.Success -> {
                        // The room is stored locally before Success is published, so observers
                        // reacting to Success find it in the database. If myself or its field is
                        // null, toString stores the text "null".
                        response.data?.run {
                            ElphDatabase(ApplicationIpPhone.getContext()).chatRoomDao.upsertChatRoom(
                                toChatRoomEntity(
                                    userId = myself?.id.toString(),
                                    userName = myself?.username.toString()
                                )
                            )
                        }
                        response.data?.run {
                            _state.value = CreateRoomListState.Success(this)
                        }
                    }

                    is Response.Loading -> {}
                    is Response.Error -> {
                        // A Success with null data leaves the state unchanged, while an Error
                        // always replaces it with the response's error.
                        _state.value = CreateRoomListState.Error(response.error)
                    }
                }
            }.launchIn(presenterScope)
    }
}
