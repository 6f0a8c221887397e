/*
 * Invokes the reaction-send error callback with no arguments and does nothing else.
 */
package org.cyberix.android.app.chats

suspend fun sendReactionJobError(onError: () -> Unit) {
    onError()
}
