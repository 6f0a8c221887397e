package org.cyberix.android.app.chats.chatroom_managment.presentation.chatroom_info

/**
 * Closed set of room-management states: Loading, Success or Error. Each state is a stateless
 * singleton, so equality goes by type alone.
 */
sealed interface ChatRoomManageState {
    data object Success : ChatRoomManageState

    data object Error : ChatRoomManageState

    data object Loading : ChatRoomManageState
}
