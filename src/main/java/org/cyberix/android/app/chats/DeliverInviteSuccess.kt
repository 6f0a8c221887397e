package org.cyberix.android.app.chats

/**
 * Delivery of invite request success.
 * @param onSuccess Success handler.
 */
suspend fun deliverInviteSuccess(
    onSuccess: () -> Unit
) {

    // Runs inline in the caller's context, and no result is passed.
    onSuccess()
}
