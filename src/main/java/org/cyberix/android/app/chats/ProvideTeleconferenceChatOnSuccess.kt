/*
 * Invokes the room callback with the room captured at construction.
 */
package org.cyberix.android.app.chats

import chat.rocket.core.model.Room

class ProvideTeleconferenceChatOnSuccess(
    private val onSuccess: (Room?) -> Unit,
    private val roomsResult: Room,
) {
    operator fun invoke() = onSuccess(roomsResult)
}
