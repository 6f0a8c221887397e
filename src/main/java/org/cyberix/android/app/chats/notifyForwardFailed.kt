/*
 * Reports that forwarding cannot happen by calling onComplete with false.
 */
package org.cyberix.android.app.chats

suspend fun notifyForwardFailed(
    onComplete: (canForward: Boolean) -> Unit
) { onComplete(false) }
