/*
 * Calls the error callback first, then logs the exception under the client's tag.
 */
package org.cyberix.android.app.chats

import org.cyberix.android.app.logging.Logger

class PinRoomOnError(
    private val onError: () -> Unit,
    private val e: Exception,
) {
    operator fun invoke() {
        onError()
        Logger.e(ElphChatClient.TAG, "finRoom error: $e")
    }
}
