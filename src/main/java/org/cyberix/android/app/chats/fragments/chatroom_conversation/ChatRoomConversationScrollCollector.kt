/*
 * On each load-state emission, scrolls the message list to its first element unless the user has
 * scrolled away from it.
 */
package org.cyberix.android.app.chats.fragments.chatroom_conversation

import androidx.paging.CombinedLoadStates
import kotlinx.coroutines.flow.FlowCollector

class ChatRoomConversationScrollCollector(
    private val fragment: ChatRoomConversationFragment
) : FlowCollector<CombinedLoadStates> {
    override suspend fun emit(value: CombinedLoadStates) {
        if (!fragment.isMessagesRecyclerScrolled) {
            fragment.scrollToFirstElement()
        }
    }
}
