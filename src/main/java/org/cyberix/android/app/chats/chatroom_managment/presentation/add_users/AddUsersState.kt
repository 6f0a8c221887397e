package org.cyberix.android.app.chats.chatroom_managment.presentation.add_users

/** State of adding users to a room: Loading until the server accepts them (Success) or refuses (Error). */
sealed interface AddUsersState {
    data object Success : AddUsersState

    data object Error : AddUsersState

    data object Loading : AddUsersState
}
