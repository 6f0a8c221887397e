/*
 * Turns a user search query into a Flow that emits Loading and then Success with the client's user
 * selection.
 */
package org.cyberix.android.app.chats.chatroom_create.data.repository

import chat.rocket.common.model.User
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.callbackFlow
import org.cyberix.android.app.chats.ElphChatClient
import org.cyberix.android.app.utils.response.Response

class FindUserRepository
constructor(private val elphChatClient: ElphChatClient) {

    // автоматически преобразует результат напрямую в UI state

    fun findUsers(query: String): Flow<Response<List<User?>, String>> = callbackFlow {
        trySend(Response.Loading)

        elphChatClient.pagedSpotlight(query) {
            // A Success is emitted for every callback invocation, so several results can follow
            // one Loading.
            trySend(Response.Success(it.users.selection))

        }
        // The flow never closes itself and stays open until the collector cancels.
        awaitClose { close() }
    }


}
