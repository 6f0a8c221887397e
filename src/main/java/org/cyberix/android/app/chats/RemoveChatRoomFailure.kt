/*
 * Reports a failed removal by passing false to the completion callback.
 */
package org.cyberix.android.app.chats

class RemoveChatRoomFailure(
    private val onComplete: (Boolean) -> Unit,
) {
    operator fun invoke() {
        onComplete(false)
    }
}
