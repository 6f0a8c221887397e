/*
 * Reports that there is no direct message by passing null to the callback.
 */
package org.cyberix.android.app.chats

import chat.rocket.core.model.DirectMessage

private class ElphChatClientDirectConversationEmpty(private val onSuccess: (DirectMessage?) -> Unit) {

    fun run() = onSuccess(null)
}
