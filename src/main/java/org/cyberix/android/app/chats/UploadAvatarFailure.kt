/*
 * Reports a failed avatar upload by calling onComplete with false.
 */
package org.cyberix.android.app.chats

suspend fun uploadAvatarFailure(onComplete: (Boolean) -> Unit) {
    onComplete(false)
}
