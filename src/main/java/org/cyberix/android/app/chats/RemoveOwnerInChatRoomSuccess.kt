/*
 * Reports a successful owner removal by calling the completion callback with true.
 */
package org.cyberix.android.app.chats

class RemoveOwnerInChatRoomSuccess(private val onComplete: (Boolean) -> Unit) {
    fun execute() {
        onComplete(true)
    }
}
