/*
 * Forwards a kick result unchanged to the caller's completion callback.
 */
package org.cyberix.android.app.chats

internal suspend fun kickCompleted(onComplete: (Boolean) -> Unit, result: Boolean) {
    onComplete.invoke(result)
}
