/*
 * Reports that forwarding can happen by calling onComplete with true.
 */
package org.cyberix.android.app.chats

suspend fun notifyForwardSucceeded(
    onComplete: (canForward: Boolean) -> Unit
) { onComplete(true) }
