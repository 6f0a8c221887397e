/*
 * Loads a room's member list through a callback flow that emits Loading, then the list from the
 * ElphChatClient callback.
 */
package org.cyberix.android.app.chats.chatroom_managment.data.repository

import chat.rocket.common.model.User
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import org.cyberix.android.app.chats.ElphChatClient
import org.cyberix.android.app.utils.response.Response

class GetUsersInRoomRepository(
    private val elphChatClient: ElphChatClient
) {
    fun getUsersInChatRoom(roomId: String): Flow<Response<Any, String>> = callbackFlow {
        trySend(Response.Loading)

        // Any list, including an empty one, becomes a Success; this callback has no error path.
        elphChatClient.getUsersInChatRoom(roomId) { users: List<User> ->
            trySend(Response.Success(users))
        }

        awaitClose { close() }
    }
}
