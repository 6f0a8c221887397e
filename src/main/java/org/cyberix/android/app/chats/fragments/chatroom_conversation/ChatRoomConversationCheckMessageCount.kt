/*
 * Waits for the local message count, then shows or hides the empty-chat placeholder using both the
 * local and the server counts.
 */
package org.cyberix.android.app.chats.fragments.chatroom_conversation

import androidx.core.view.isVisible

import kotlinx.coroutines.Deferred

internal suspend fun ChatRoomConversationFragment.checkMessageCount(
    dbCountAsync: Deferred<Int>,
    apiCount: Long?
) {
    val count = dbCountAsync.await()
    if (count != 0) {
        binding.emptyChat.isVisible = false
    } else {
        // A null apiCount means the server count is unknown, so the placeholder stays hidden.
        binding.emptyChat.isVisible = apiCount == 0L
    }
}
