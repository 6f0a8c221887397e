/*
 * Reports a failed owner removal by calling the completion callback with false.
 */
package org.cyberix.android.app.chats

class RemoveOwnerInChatRoomFailure(private val onComplete: (Boolean) -> Unit) {
    fun execute() {
        onComplete(false)
    }
}
