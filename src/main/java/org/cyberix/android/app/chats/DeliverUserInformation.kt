package org.cyberix.android.app.chats

import chat.rocket.core.model.Myself

/**
 * Delivery of user information.
 * @param user User info.
 * @param onSuccess Success handler.
 */
suspend fun deliverUserInformation(
    onSuccess: (Myself) -> Unit,
    user: Myself?
) {

    // A null user throws here, so the handler is never called with null.
    onSuccess(user!!)
}
