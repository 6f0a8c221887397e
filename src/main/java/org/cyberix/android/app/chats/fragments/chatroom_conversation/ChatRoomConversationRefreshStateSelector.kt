/*
 * Key selector that returns the refresh load state, so distinctUntilChangedBy reacts only when
 * refresh changes.
 */
package org.cyberix.android.app.chats.fragments.chatroom_conversation

import androidx.paging.CombinedLoadStates
import androidx.paging.LoadState

object ChatRoomConversationRefreshStateSelector :
    (CombinedLoadStates) -> LoadState {
    override fun invoke(states: CombinedLoadStates): LoadState =
        states.refresh
}
