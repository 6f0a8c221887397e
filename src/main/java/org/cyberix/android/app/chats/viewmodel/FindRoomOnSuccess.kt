/*
 * Defers delivering a room list, fixed at construction, to a callback until it is invoked inside a
 * coroutine.
 */
package org.cyberix.android.app.chats.viewmodel

import kotlinx.coroutines.CoroutineScope
import org.cyberix.android.app.chats.adpaters.attachments.RoomItem

internal class FindRoomOnSuccess(
    private val onSuccess: (List<RoomItem>) -> Unit,
    private val chatsList: List<RoomItem>,
) {

    /**
     * Passes the captured list to onSuccess on every call, whatever scope is given.
     */
    suspend operator fun invoke(scope: CoroutineScope) {
        onSuccess(chatsList)
    }
}
