/*
 * Retries logging in to the chat server, then records the server version, publishes the resulting
 * connection state and clears the client's authentication job. A successful login writes the token
 * into the client's token state flow and passes that value to encryptAuthToken. Each failed
 * attempt disconnects, waits one second and counts up. Finally, on the main scope, it refreshes
 * the connection display and calls onSuccess with true only when authenticationStateLiveData holds
 * ONLINE.
 */
package org.cyberix.android.app.chats

import chat.rocket.core.internal.realtime.socket.disconnect
import chat.rocket.core.internal.rest.login
import chat.rocket.core.internal.rest.serverInfo
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import org.cyberix.android.app.chats.util.enum_states.UserConnectionState
import org.cyberix.android.app.di.ScopeModule
import org.cyberix.android.app.elph.prefs.ServerVersionsPref
import org.cyberix.android.app.logging.Logger

private class ElphChatClientAuthenticateLoop(
    private val client: ElphChatClient,
    private val onSuccess: (Boolean) -> Unit
) {

    suspend fun run() {
        // This stays OFFLINE unless a login call returns without throwing.
        var currentState = UserConnectionState.OFFLINE
        val timeOnStartAuthentication = System.currentTimeMillis()
        var counter = 0
        var networkErrorIsFound = false

        // Retries the login until it succeeds, or until the reconnect interval has passed after at least two attempts
        while (!networkErrorIsFound) {
            try {
                Logger.v(ElphChatClient.TAG, "Attempt to Authenticate")

                client.tokenMutableStateFlow
                    .update { client.client.login(client.login, client.password, client.domain) }

                client.encryptAuthToken(client.tokenMutableStateFlow.value)
                currentState = UserConnectionState.ONLINE
                // This flag is set only on success, so the loop ends here.
                networkErrorIsFound = true
            } catch (e: Exception) {
                Logger.e(ElphChatClient.TAG, "login error: " + e.message)
                client.client.disconnect()
                delay(1000L)
                counter++
                val timeOfLoggingTooLong =
                    timeOnStartAuthentication + client.reconnectIntervalTime <= System.currentTimeMillis() && counter >= 2
                if (timeOfLoggingTooLong) break
            }
        }
        try {
            // This runs whether or not login succeeded; if it throws, the stored chatServerVersion
            // keeps its previous value.
            val serverInfo = client.client.serverInfo()
            Logger.i(ElphChatClient.TAG, serverInfo.version)
            ServerVersionsPref.INSTANCE.chatServerVersion = serverInfo.version
            Logger.i(ElphChatClient.TAG, ServerVersionsPref.INSTANCE.chatServerVersion)
        } catch (e: Exception) {
            Logger.e(ElphChatClient.TAG, "Error while get server info not write old chatServerVersion")
        }
        // The callback below reads authenticationStateLiveData rather than currentState, so this
        // call comes first.
        client.setAuthenticationState(currentState)
        Logger.v(ElphChatClient.TAG, "authenticationJob null, STOP")
        client.authenticationJob = null

        ScopeModule.mainScope.launch {
            client.showChatServerConnection()
            onSuccess(client.authenticationStateLiveData.value == UserConnectionState.ONLINE)
        }
    }
}
