/*
 * Writes a new authentication state into the client's observable holder, and skips the write when
 * the state already matches. Every call logs the requested state, and a skipped write adds a
 * second log line.
 */
package org.cyberix.android.app.chats

import org.cyberix.android.app.chats.util.enum_states.UserConnectionState
import org.cyberix.android.app.logging.Logger

internal suspend fun setAuthenticationState(
    authenticationState: UserConnectionState, client: ElphChatClient
) {
    Logger.v(ElphChatClient.TAG, "setAuthenticationStateLiveData $authenticationState")

    // Compares with the current value first, so an equal state, such as the same enum constant
    // sent twice, leaves the holder untouched.
    if (client.authenticationStateLiveData.value == authenticationState) {
        Logger.v(
            ElphChatClient.TAG,
            "setAuthenticationStateLiveData not changed already $authenticationState"
        )
        return
    }

    // This write runs only once the equality check above has failed.
    client.authenticationStateLiveData.value = authenticationState
}
