/*
 * Passes the direct message given at construction to the callback unchanged, even when it is null.
 */
package org.cyberix.android.app.chats

import chat.rocket.core.model.DirectMessage

private class ElphChatClientDirectMessageSuccess(
    private val onSuccess: (DirectMessage?) -> Unit,
    private val createDirectMessage: DirectMessage?
) {

    fun run() = onSuccess(createDirectMessage)
}
