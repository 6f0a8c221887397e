/*
 * Signals no messages by calling the success callback with both values null.
 */
package org.cyberix.android.app.chats

import chat.rocket.core.model.Message

internal suspend fun loadMessagesEmpty(onSuccess: (List<Message>?, Long?) -> Unit) {
    onSuccess(null, null)
}
