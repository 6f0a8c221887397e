/*
 * Reports a failed leave by passing false to the completion callback.
 */
package org.cyberix.android.app.chats

internal suspend fun leaveFailed(onComplete: (Boolean) -> Unit) {
    onComplete.invoke(false)
}
