/*
 * Suspend task that marks all messages in the view model's current room as read.
 */
package org.cyberix.android.app.chats.viewmodel

import kotlinx.coroutines.CoroutineScope

private class ReadAllMessagesTask(
    private val viewModel: MessagesViewModel
) :
    suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {

        // The completion callback is empty, so the request's result is discarded.
        viewModel.elphChatClient.readAllMessages(roomId = viewModel.currentRoomInfo.roomId) {}
    }
}
