package org.cyberix.android.app.chats

import chat.rocket.core.model.MessageViewers

/**
 * Delivery of MessageViewers.
 * @param res Message viewers.
 * @param onSuccess Success handler.
 */
suspend fun deliverMessageViewers(
    onSuccess: (MessageViewers?) -> Unit,
    res: MessageViewers
) {

    // Never null here. The nullable handler type matches deliverNoMessageViewers.
    onSuccess(res)
}
