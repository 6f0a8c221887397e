/*
 * Collector wrapper that passes a value downstream only when its refresh load state is NotLoading
 * and drops all others.
 */
package org.cyberix.android.app.chats.fragments.chatroom_conversation

import androidx.paging.CombinedLoadStates
import androidx.paging.LoadState
import kotlinx.coroutines.flow.FlowCollector

class ChatRoomConversationNotLoadingCollector<T>(private val collector: FlowCollector<T>) :
    FlowCollector<T> {
    override suspend fun emit(value: T) {
        // Every value must be a CombinedLoadStates, because this cast throws for any other type.
        if ((value as CombinedLoadStates).refresh is LoadState.NotLoading) {
            collector.emit(value)
        }
    }
}
