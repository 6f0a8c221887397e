package org.cyberix.android.app.chats

import chat.rocket.core.model.MessageViewers

/**
 * Delivery of null-value.
 * @param onSuccess Success handler.
 */
suspend fun deliverNoMessageViewers(
    onSuccess: (MessageViewers?) -> Unit
) {
    // Always null, so handlers must accept null as a normal outcome.
    onSuccess(null)
}
