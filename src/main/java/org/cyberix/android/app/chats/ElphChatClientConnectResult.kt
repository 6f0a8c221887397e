/*
 * Routes a login result: on true it opens the web socket to the chat server and hands onSuccess
 * on; otherwise it only calls showChatServerConnection.
 */
package org.cyberix.android.app.chats

internal class ElphChatClientConnectResult(
    private val client: ElphChatClient,
    private val onSuccess: () -> Unit
) : (Boolean) -> Unit {

    override fun invoke(isLogin: Boolean) {
        when {
            isLogin -> client.connectWebSocketToChatServer(onSuccess)
            else -> client.showChatServerConnection()
        }
    }
}
