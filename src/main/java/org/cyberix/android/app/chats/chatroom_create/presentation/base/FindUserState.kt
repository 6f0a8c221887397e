/*
 * States of a user search: waiting for results, or holding them.
 */
package org.cyberix.android.app.chats.chatroom_create.presentation.base

import chat.rocket.common.model.User

public sealed interface FindUserState {
    public data object Loading : FindUserState

    public data class Success(val users: List<User?>) : FindUserState
}
