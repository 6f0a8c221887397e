/*
 * Scrolls the message list to its first element each time the refresh load state changes to
 * NotLoading, unless the user has scrolled away.
 */
package org.cyberix.android.app.chats.fragments.chatroom_conversation

import kotlinx.coroutines.flow.distinctUntilChangedBy

internal suspend fun ChatRoomConversationFragment.collectLoadStates() {
    ChatRoomConversationNotLoadingFlow(
        messagePagingDataAdapter.loadStateFlow
            .distinctUntilChangedBy(ChatRoomConversationRefreshStateSelector)
    ).collect(
        ChatRoomConversationScrollCollector(this)
    )
}
