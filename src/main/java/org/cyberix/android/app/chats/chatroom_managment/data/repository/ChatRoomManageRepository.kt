/*
 * Exposes three chat-room admin actions (kick a user, remove an owner, set an owner) as cold flows
 * of Response. Each flow calls the matching ElphChatClient method when it is collected and maps
 * the boolean callback to Success(Unit) or to an Error with a fixed message. The flow stays open
 * after that result until the collector cancels it. Only setOwnerInChatRoom emits Loading first.
 */
package org.cyberix.android.app.chats.chatroom_managment.data.repository

import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import org.cyberix.android.app.chats.ElphChatClient
import org.cyberix.android.app.utils.response.Response

class ChatRoomManageRepository(
    private val elphChatClient: ElphChatClient
) {
    fun kickUser(roomId: String, userId: String): Flow<Response<Any, String>> = callbackFlow {
        elphChatClient.kickUserFromChatRoom(
            roomId = roomId,
            userId = userId
        ) { success ->
            if (success) {
                trySend(Response.Success(Unit))
            } else {
                trySend(Response.Error("Error while kick user!"))
            }
        }
        // Suspends the producer so the client callback can still send; a callbackFlow block that
        // returns without awaitClose fails with IllegalStateException.
        awaitClose { close() }
    }

    fun removeOwnerInChatRoom(roomId: String, userId: String): Flow<Response<Any, String>> = callbackFlow {
        elphChatClient.removeOwnerInChatRoom(roomId, userId) { success ->
            if (success) {
                trySend(Response.Success(Unit))
            } else {
                trySend(Response.Error("Error while remove owner!"))
            }
        }
        awaitClose { close() }
    }

    fun setOwnerInChatRoom(roomId: String, userId: String): Flow<Response<Any, String>> = callbackFlow {
        // Loading is sent before the client call, so collectors see it before the Success or
        // Error.
        trySend(Response.Loading)
        elphChatClient.setOwnerInChatRoom(roomId, userId) { success ->
            if (success) {
                trySend(Response.Success(Unit))
            } else {
                trySend(Response.Error("Error while set owner!"))
            }
        }
        awaitClose { close() }
    }
}
