/*
 * Suspend task that ignores its coroutine scope and only calls the view model's new-message
 * handler.
 */
package org.cyberix.android.app.chats.viewmodel

import kotlinx.coroutines.CoroutineScope

private class NotifyNewMessageTask(
    private val viewModel: MessagesViewModel
) :
    suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.onNewMessage()
    }

}
