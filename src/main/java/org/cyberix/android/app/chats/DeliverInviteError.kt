package org.cyberix.android.app.chats

/**
 * Delivery of invite failure.
 * @param onError Error handler.
 */
suspend fun deliverInviteError(
    onError: () -> Unit
) {

    // No error detail is passed. The handler only learns that it failed.
    onError()
}
