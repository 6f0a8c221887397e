/*
 * Reports a failed kick by passing false to the completion callback.
 */
package org.cyberix.android.app.chats

internal suspend fun kickFailed(onComplete: (Boolean) -> Unit) {
    onComplete.invoke(false)
}
