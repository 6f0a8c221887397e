/*
 * Forwards a room's messages and count to the success callback, both non-null here.
 */
package org.cyberix.android.app.chats

import chat.rocket.core.model.Message

internal suspend fun loadMessagesFromRoomCompleted(
    onSuccess: (MutableList<Message>?, Long) -> Unit,
    messages: MutableList<Message>,
    messageCount: Long
) {
    onSuccess(messages, messageCount)
}
