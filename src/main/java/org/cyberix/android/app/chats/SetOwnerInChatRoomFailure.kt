/*
 * Reports a failed owner change by calling onComplete with false.
 */
package org.cyberix.android.app.chats

suspend fun setOwnerInChatRoomFailure(onComplete: (Boolean) -> Unit) {
    onComplete(false)
}
