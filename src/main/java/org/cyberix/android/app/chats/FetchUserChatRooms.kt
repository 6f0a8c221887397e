package org.cyberix.android.app.chats

import chat.rocket.core.internal.rest.chatRooms
import chat.rocket.core.model.RoomsResult
import kotlinx.coroutines.launch
import org.cyberix.android.app.di.ScopeModule
import org.cyberix.android.app.logging.Logger

/**
 * Load chat rooms. If the passed offset is greater than zero, ten items are fetched.
 * @param offset The offset.
 * @param count Number of items fetched.
 * @param chatClient Chat client.
 * @param isSavedRoom Is fetch a saved room?
 * @param isSupportRoom Is fetch a support room?
 * @param lastSeenTimestamp Last seen timestamp.
 * @param onSuccess Success handler, called with null on error.
 */
suspend fun fetchUserChatRooms(
    offset: Int?,
    count: Int?,
    chatClient: ElphChatClient,
    isSavedRoom: Boolean?,
    isSupportRoom: Boolean?,
    lastSeenTimestamp: Long?,
    onSuccess: (RoomsResult?) -> Unit
) {
    try {
        // A null offset throws here, falls into the catch and delivers null. Any offset above zero
        // forces a count of 10 (offset 20 with count 50 requests 10). Zero or below keeps count as
        // given.
        val countTemp: Int? = if (offset!! > 0) 10 else count
        val res =
            chatClient.client.chatRooms(
                countTemp,
                offset,
                isSavedRoom,
                isSupportRoom,
                lastSeenTimestamp
            )
        // The callback is posted to ScopeModule.mainScope, and this function returns without
        // waiting for it to run.
        ScopeModule.mainScope.launch { onSuccess(res) }
    } catch (ex: Exception) {
        Logger.e(
            ElphChatClient.TAG,
            "getUserChatRooms error: ",
            ex
        )
        // Failures are posted through the same scope, so each path sends one callback.
        ScopeModule.mainScope.launch {
            onSuccess(null)
        }
    }
}
