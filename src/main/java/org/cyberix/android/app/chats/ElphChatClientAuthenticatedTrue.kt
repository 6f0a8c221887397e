/*
 * Always passes true to the given callback, whatever the client's state.
 */
package org.cyberix.android.app.chats

private class ElphChatClientAuthenticatedTrue(private val onSuccess: (Boolean) -> Unit) {

    fun run() = onSuccess(true)
}
