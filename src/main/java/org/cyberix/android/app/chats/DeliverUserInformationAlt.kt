package org.cyberix.android.app.chats

import chat.rocket.core.model.Myself

/**
 * Delivery of user information.
 * @param user User info.
 * @param onSuccess Success handler.
 */
suspend fun deliverUserInformationAlt(
    onSuccess: (Myself?) -> Unit,
    user: Myself?
) {

    // The handler type allows null, so the user is passed on as is.
    onSuccess(user)
}
