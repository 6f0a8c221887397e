/*
 * Reports a successful owner change by calling onComplete with true.
 */
package org.cyberix.android.app.chats

suspend fun setOwnerInChatRoomSuccess(onComplete: (Boolean) -> Unit) {
    onComplete(true)
}
