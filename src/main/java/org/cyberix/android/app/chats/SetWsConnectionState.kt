/*
 * Stores a new WebSocket connection state on the client's observable holder unless it equals the
 * current one. Every call is logged, and so is each skipped write.
 */
package org.cyberix.android.app.chats

import org.cyberix.android.app.chats.util.enum_states.UserConnectionState
import org.cyberix.android.app.logging.Logger

internal suspend fun setWsConnectionState(
    wsConnectionState: UserConnectionState, client: ElphChatClient
) {
    Logger.v(ElphChatClient.TAG, "setWsConnectionLiveData $wsConnectionState")
    // When the same state arrives twice, the second call returns here and writes nothing.
    if (client.wsConnectionStateLiveData.value == wsConnectionState) {
        Logger.v(
            ElphChatClient.TAG,
            "setWsConnectionLiveData not changed already $wsConnectionState"
        )
        return
    }
    client.wsConnectionStateLiveData.value = wsConnectionState
}
