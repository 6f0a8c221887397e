/*
 * Runs chat-room moderation actions for the UI: kicking a member and granting or revoking room
 * ownership. Each action method collects a repository flow in presenterScope and maps each
 * Response to a ChatRoomManageState in a private MutableStateFlow, which observers read through a
 * read-only StateFlow. Granting and revoking ownership share one state flow, and kicking has its
 * own; both start as Loading.
 */
package org.cyberix.android.app.chats.chatroom_managment.presentation.chatroom_info

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

import org.cyberix.android.app.chats.ElphChatClient
import org.cyberix.android.app.chats.chatroom_managment.data.repository.ChatRoomManageRepository
import org.cyberix.android.app.chats.util.ChatsPresenter
import org.cyberix.android.app.service.status.di.StatusServiceDiModule
import org.cyberix.android.app.service.status.domain.entity.InAppStatus
import org.cyberix.android.app.service.status.domain.repository.StatusRepository
import org.cyberix.android.app.utils.response.Response

class  ChatRoomManagementPresenter(
    client: ElphChatClient,
    private val statusRepo: StatusRepository = StatusServiceDiModule.INSTANCE.provideStatusRepo()
) : ChatsPresenter(client) {
    /**
     * Written by both setOwnerInChatRoom and removeOwnerInChatRoom, so a Success here does not say
     * which one finished; the latest emission from either flow wins.
     */
    private val _changeOwnerState = MutableStateFlow<ChatRoomManageState>(ChatRoomManageState.Loading)

    val changeOwnerState: StateFlow<ChatRoomManageState>
        get() = _changeOwnerState

    private val _kickUserState = MutableStateFlow<ChatRoomManageState>(ChatRoomManageState.Loading)

    val kickUserState: StateFlow<ChatRoomManageState>
        get() = _kickUserState

    /**
     * Built from the same client passed to the superclass.
     */
    private val repository = ChatRoomManageRepository(client)

    /**
     * The cast checks only that the result is a Flow; its element type is not checked at runtime,
     * so a mismatch would fail only where an item is used as InAppStatus.
     */
    @Suppress("UNCHECKED_CAST")
    fun getStatus(number: String) = statusRepo.getStatus(number) as Flow<InAppStatus>


    /**
     * Each call starts a new collection without cancelling earlier ones, so overlapping kicks all
     * write _kickUserState.
     */
    fun kickUserInChatRoom(roomId: String, userId: String) {
        repository.kickUser(roomId, userId).onEach { response ->
            when (response) {
                is Response.Loading -> {
                    _kickUserState.value = ChatRoomManageState.Loading
                }
                is Response.Success -> {
                    _kickUserState.value = ChatRoomManageState.Success
                }
                is Response.Error -> {
                    _kickUserState.value = ChatRoomManageState.Error
                }
            }
        }.launchIn(presenterScope)
    }
    /**
     * Reports through changeOwnerState, the same flow used by setOwnerInChatRoom.
     */
    fun removeOwnerInChatRoom(roomId: String, userId: String) {
        repository.removeOwnerInChatRoom(roomId, userId).onEach { response ->
            when (response) {
                is Response.Loading -> {
                    _changeOwnerState.value = ChatRoomManageState.Loading
                }
                is Response.Success -> {
                    _changeOwnerState.value = ChatRoomManageState.Success
                }
                is Response.Error -> {
                    _changeOwnerState.value = ChatRoomManageState.Error
                }
            }
        }.launchIn(presenterScope)
    }

    fun setOwnerInChatRoom(roomId: String, userId: String) {
        repository.setOwnerInChatRoom(roomId, userId).onEach { response ->
            when (response) {
                is Response.Loading -> {
                    _changeOwnerState.value = ChatRoomManageState.Loading
                }
                is Response.Success -> {
                    _changeOwnerState.value = ChatRoomManageState.Success
                }
                is Response.Error -> {
                    _changeOwnerState.value = ChatRoomManageState.Error
                }
            }
        }.launchIn(presenterScope)
    }
}
