/*
 * Passes loaded messages and their count straight to the success callback, and either may be null.
 */
package org.cyberix.android.app.chats

import chat.rocket.core.model.Message

internal suspend fun loadMessagesCompleted(onSuccess: (List<Message>?, Long?) -> Unit,
                                           messages: List<Message>?,
                                           messageCount: Long?) {
    onSuccess(messages, messageCount)
}
