/*
 * Runs a user search through FindUserRepository and publishes the filtered result as a state flow
 * that starts at Loading. searchUsers cancels any earlier repository collection in this presenter,
 * collects the new flow in presenterScope, and on each Success response strips the service
 * accounts and the caller's own username before emitting FindUserState.Success. Other responses
 * are ignored, so the state keeps its last value.
 */
package org.cyberix.android.app.chats.chatroom_create.presentation.base

import chat.rocket.common.model.User

import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

import org.cyberix.android.app.chats.ElphChatClient
import org.cyberix.android.app.chats.chatroom_create.data.repository.FindUserRepository
import org.cyberix.android.app.chats.util.ChatsPresenter
import org.cyberix.android.app.utils.response.Response

public class FindUserPresenter(private val elphChatClient: ElphChatClient) : ChatsPresenter(elphChatClient) {

    private val _state: MutableStateFlow<FindUserState> = MutableStateFlow(FindUserState.Loading)
    /**
     * Exposes the same mutable instance, so collectors see every assignment to _state; equal
     * consecutive values are conflated by StateFlow.
     */
    public val state: MutableStateFlow<FindUserState> = _state

    private var searchJob: Job? = null

    // Drops the service accounts and the current user from the search results
    private fun excludeUnNecessaryUsers(usersList: List<User>, myselfName: String, onUsersProceed: (List<User>) -> Unit) {
        val mutableUserList: MutableList<User> = mutableListOf()
        // Keeps input order; a user matching any excluded name is skipped.
        usersList.forEach { user: User ->
            if (user.username != "supportuser" && user.username != "admin.help.bot") {
                if (user.username != myselfName) mutableUserList.add(user)
            }
        }
        onUsersProceed(mutableUserList)
    }

    public fun searchUsers(query: String) {

        searchJob?.cancel()
        searchJob = FindUserRepository(elphChatClient).findUsers(query).onEach { response ->
            if (response is Response.Success) {
                @Suppress("UNCHECKED_CAST")
                val usersList: List<User?> = response.data as List<User?>
                excludeUnNecessaryUsers(usersList as List<User>, myself?.username.toString()) {
                    _state.value = FindUserState.Success(it)
                }
            }
        }.launchIn(presenterScope)
    }
}
