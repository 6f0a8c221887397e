/*
 * Forwards message viewers to onSuccess directly, without switching scope, so it runs on the
 * invoking thread.
 */
package org.cyberix.android.app.chats.viewmodel

import chat.rocket.core.model.MessageViewers

class ViewersOfMessageCallback(
    private val onSuccess: (MessageViewers) -> Unit
) : Function1<MessageViewers, Unit> {
    override fun invoke(viewers: MessageViewers) {
        onSuccess(viewers)
    }
}
