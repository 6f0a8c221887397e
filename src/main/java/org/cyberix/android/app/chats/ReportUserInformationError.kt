package org.cyberix.android.app.chats

/**
 * Report user information error.
 * @param onError Error handler.
 */
suspend fun reportUserInformationError(
    onError: () -> Unit
) {

    // Called inline in the caller's context, and nothing is posted to another scope.
    onError()
}
