/*
 * Reports to the callback whether the client's current authentication state is ONLINE, without
 * trying to log in.
 */
package org.cyberix.android.app.chats

import org.cyberix.android.app.chats.util.enum_states.UserConnectionState

private class ElphChatClientAuthenticatedState(
    private val client: ElphChatClient,
    private val onSuccess: (Boolean) -> Unit
) {

    fun run() = onSuccess(client.authenticationStateLiveData.value == UserConnectionState.ONLINE)
}
