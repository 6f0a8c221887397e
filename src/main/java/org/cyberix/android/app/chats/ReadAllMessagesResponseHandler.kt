package org.cyberix.android.app.chats

import org.cyberix.android.app.chats.util.enum_states.MethodResponse

/**
 * Any MethodResponse, success or failure, causes no action here.
 */
object ReadAllMessagesResponseHandler {
    // The response is intentionally ignored.
    operator fun invoke(response: MethodResponse) {
    }
}
