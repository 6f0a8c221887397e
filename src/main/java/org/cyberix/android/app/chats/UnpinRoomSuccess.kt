/*
 * Reports a finished unpin by calling onSuccess with no arguments.
 */
package org.cyberix.android.app.chats

suspend fun unpinRoomSuccess(onSuccess: () -> Unit) {
    onSuccess()
}
