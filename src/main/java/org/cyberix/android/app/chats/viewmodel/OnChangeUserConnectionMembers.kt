package org.cyberix.android.app.chats.viewmodel

import chat.rocket.common.model.User
import kotlinx.coroutines.launch
import org.cyberix.android.app.di.ScopeModule

/**
 * Участники
 */
class OnChangeUserConnectionMembers(private val viewModel: MessagesViewModel) :
    Function1<List<User>, Unit> {
    /**
     * The flow emit runs in a coroutine, while chatRoomMembers is set right away, usually first.
     */
    override fun invoke(newChatRoomMembers: List<User>) {
        ScopeModule.ioScope.launch {
            viewModel.chatMembersStateFlow.emit(newChatRoomMembers)
        }
        viewModel.chatRoomMembers.value = newChatRoomMembers
    }
}
