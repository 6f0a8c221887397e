/*
 * Turns the client's room-creation call into a Flow for the UI: it emits Loading first, Error for
 * each message the error callback passes, and Success only when a room is returned.
 */
package org.cyberix.android.app.chats.chatroom_create.data.repository

import chat.rocket.core.model.Room
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.callbackFlow
import org.cyberix.android.app.chats.ElphChatClient
import org.cyberix.android.app.utils.response.Response

class CreateChatRoomRepository
constructor(private val elphChatClient: ElphChatClient) {

    // автоматически преобразует результат напрямую в UI state

    fun createChatRoomRepository(
        roomName: String,
        addUsers: ArrayList<String>
    ): Flow<Response<Room, String>> = callbackFlow {


        trySend(Response.Loading)

       val room = elphChatClient.createChatRoom(roomName, addUsers) {
           trySend(Response.Error(it))
       }

        if (room != null) trySend(Response.Success(room))


        // Holds the flow open until the collector cancels, so it does not complete on its own
        // after a result.
        awaitClose { close() }
    }


}
