/*
 * Gives a Flow of a direct conversation with a user. It emits Loading, then looks up a stored chat
 * room by the user's id and username. If a room is found, it is converted to a DirectMessage. If
 * not, the client is asked to create a new conversation.
 */
package org.cyberix.android.app.chats.chatroom_create.data.repository

import chat.rocket.common.model.User
import chat.rocket.core.model.DirectMessage
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.callbackFlow
import org.cyberix.android.app.chats.ElphChatClient
import org.cyberix.android.app.chats.db.ChatRoomDao
import org.cyberix.android.app.chats.db.model.ChatRoomEntity
import org.cyberix.android.app.utils.response.Response

class CreateConversationRepository(private val elphChatClient: ElphChatClient,
                                   private val chatRoomDao: ChatRoomDao) {

    fun createDirectConversation(user: User): Flow<Response<DirectMessage, String>> = callbackFlow {
        trySend(Response.Loading)


        findUserInRooms(user){
            // A null username throws here before any request is made.
            if (it == null) elphChatClient.createDirectConversation(user.username!!){
                // A null conversation from the client becomes an Error, so the collector always
                // gets a terminal response on this path.
                trySend(if (it != null) Response.Success(it) else Response.Error("Direct Message is nulL!"))

            }
            else trySend(Response.Success(it.toDirectMessage(user.username!!)))

        }

        awaitClose { close() }
    }

    fun findUserInRooms(user: User, onSuccess: (ChatRoomEntity?) -> Unit) {


        // Runs synchronously and passes the DAO result, which may be null, straight to onSuccess.
        // The username is passed for two parameters.
        onSuccess(chatRoomDao.getChatRoomByName(user.id,
                user.username!!, user.username!!))

    }
}
