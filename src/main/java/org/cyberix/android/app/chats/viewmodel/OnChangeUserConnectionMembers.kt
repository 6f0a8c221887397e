package org.cyberix.android.app.chats.viewmodel

import chat.rocket.common.model.User

/**
 * Участники
 */
class OnChangeUserConnectionMembers(private val viewModel: MessagesViewModel) :
    Function1<List<User>, Unit> {
    /**
     * The flow and chatRoomMembers are both set right away, in the order the lists come.
     */
    override fun invoke(newChatRoomMembers: List<User>) {
        viewModel.chatMembersStateFlow.tryEmit(newChatRoomMembers)
        viewModel.chatRoomMembers.value = newChatRoomMembers
    }
}
