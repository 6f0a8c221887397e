/*
 * Forwards a subscription-channel event to the view model's new-message handler, ignoring the
 * scope it receives.
 */
package org.cyberix.android.app.chats.viewmodel

import kotlinx.coroutines.CoroutineScope

private class SubscriptionChannelNewMessage(private val viewModel: ChatRoomViewModel) {
    suspend operator fun invoke(scope: CoroutineScope) {
        viewModel.onNewMessage()
    }
}
