/*
 * Refreshes the client's chat server connection display first, then calls the callback.
 */
package org.cyberix.android.app.chats

private class ElphChatClientConnectSuccess(
    private val client: ElphChatClient,
    private val onSuccess: () -> Unit
) {

    fun run() {
        client.showChatServerConnection()
        onSuccess()
    }
}
