/*
 * Reports a successful avatar upload by calling onComplete with true.
 */
package org.cyberix.android.app.chats

suspend fun uploadAvatarSuccess(onComplete: (Boolean) -> Unit) {
    onComplete(true)
}
