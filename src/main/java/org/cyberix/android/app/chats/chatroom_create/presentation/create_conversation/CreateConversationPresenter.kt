/*
 * Starts a direct-conversation request for one user as soon as the presenter is built, and exposes
 * the outcome as a state flow. The repository's flow is collected in presenterScope. An error
 * becomes Error. A success with non-null data is first upserted as a local chat room row and only
 * then published as Success, so observers reacting to Success find the room already stored.
 */
package org.cyberix.android.app.chats.chatroom_create.presentation.create_conversation

import chat.rocket.common.model.User
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import org.cyberix.android.app.chats.ElphChatClient
import org.cyberix.android.app.chats.chatroom_create.data.repository.CreateConversationRepository
import org.cyberix.android.app.chats.db.ElphDatabase
import org.cyberix.android.app.chats.db.model.ChatRoomEntity
import org.cyberix.android.app.chats.util.ChatsPresenter
import org.cyberix.android.app.elph.ApplicationIpPhone
import org.cyberix.android.app.utils.response.Response

class CreateConversationPresenter(
    private val elphChatClient: ElphChatClient,
    private val user: User,
) : ChatsPresenter(elphChatClient) {

    /**
     * Starts as StartCreate and stays there while loading, and also when a success carries null
     * data.
     */
    private val _state = MutableStateFlow<CreateConversationState>(CreateConversationState.StartCreate)
    /**
     * Exposes the mutable flow itself, so callers can also write to it.
     */
    val state = _state

    init {
        // Runs during construction, so collection begins before any caller can read state.
        createDirectConversation()
    }

    private fun createDirectConversation() {
        val repo = CreateConversationRepository(
            elphChatClient = elphChatClient,
            chatRoomDao = ElphDatabase(ApplicationIpPhone.getContext()).chatRoomDao,
        )
            .createDirectConversation(user = user)
        repo
            .onEach {
               when (it) {
                   is Response.Error -> _state.value = CreateConversationState.Error(it.error)
                   is Response.Success -> {
                       if (it.data != null) {
                           ElphDatabase(ApplicationIpPhone.getContext()).chatRoomDao.upsertChatRoom(
                               // "d" marks a direct-message room
                               ChatRoomEntity(
                                   it.data!!.roomId.toString(),
                                   it.data!!.id,
                                   "",
                                   "d",
                                   it.data!!.usernames.firstOrNull {
                                       // Picks the first username that differs from the current
                                       // user's; the next argument repeats the same lookup.
                                       it != myself?.username
                                   },
                                   it.data!!.usernames.firstOrNull {
                                       it != myself?.username
                                   },
                                   myself?.id,
                                   myself?.username
                               )
                           )
                           _state.value = CreateConversationState.Success(it.data)
                       }
                   }
                   is Response.Loading -> {}
               }
            }.launchIn(presenterScope)

    }
}
