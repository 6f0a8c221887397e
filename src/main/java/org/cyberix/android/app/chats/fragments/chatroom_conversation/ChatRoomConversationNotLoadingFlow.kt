/*
 * Flow of paging load states that emits only the states whose refresh is NotLoading. It does this
 * by wrapping each downstream collector in the filtering collector.
 */
package org.cyberix.android.app.chats.fragments.chatroom_conversation

import androidx.paging.CombinedLoadStates
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ChatRoomConversationNotLoadingFlow(private val upstream: Flow<CombinedLoadStates>) :
    Flow<CombinedLoadStates> {
    override suspend fun collect(collector: FlowCollector<CombinedLoadStates>) {
        upstream.collect(ChatRoomConversationNotLoadingCollector(collector))
    }
}
