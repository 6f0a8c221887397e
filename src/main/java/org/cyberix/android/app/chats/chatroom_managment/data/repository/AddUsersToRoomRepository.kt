/*
 * Turns ElphChatClient's callback-based invite into a cold Flow, mapping its success and error
 * callbacks to Response values; each collection sends one invite request.
 */
package org.cyberix.android.app.chats.chatroom_managment.data.repository

import chat.rocket.common.model.RoomType
import chat.rocket.common.model.User
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import org.cyberix.android.app.chats.ElphChatClient
import org.cyberix.android.app.utils.response.Response

internal class AddUsersToRoomRepository(
        private val elphChatClient: ElphChatClient
) {
    fun addUsersToRoom(roomId: String, addUsers: List<User>, roomType: RoomType): Flow<Response<Unit, String>> {
        return callbackFlow {
            elphChatClient.inviteUsersToRoom(
                roomId,
                addUsers.toMutableList(),
                roomType,
                onSuccess = { trySend(Response.Success(Unit)) },
                onError = { trySend(Response.Error("Error while add users!")) }
            )
            // Keeps the flow open after a result is sent; neither callback closes the channel, so
            // it ends only when the collector cancels.
            awaitClose { close() }
        }
    }
}
