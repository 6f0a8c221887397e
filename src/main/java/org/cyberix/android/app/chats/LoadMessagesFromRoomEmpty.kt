/*
 * Signals an empty room by passing a null list and a zero count.
 */
package org.cyberix.android.app.chats

import chat.rocket.core.model.Message

internal suspend fun loadMessagesFromRoomEmpty(onSuccess: (MutableList<Message>?, Long) -> Unit) {
    onSuccess(null, 0)
}
