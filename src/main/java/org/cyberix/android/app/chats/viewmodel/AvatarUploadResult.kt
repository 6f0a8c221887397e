/*
 * Turns a boolean upload outcome into a debug log line plus one of two callbacks.
 */
package org.cyberix.android.app.chats.viewmodel

import org.cyberix.android.app.logging.Logger

private class AvatarUploadResult(
    private val onSuccess: () -> Unit,
    private val onFail: () -> Unit,
) : (Boolean) -> Unit {
    override fun invoke(isUserUpdated: Boolean) {
        // True runs only onSuccess and false runs only onFail, so exactly one callback fires per
        // invocation.
        if (isUserUpdated) {
            Logger.d(ChatRoomViewModel.TAG, "User avatar is uploaded")
            onSuccess()
        } else {
            Logger.d(ChatRoomViewModel.TAG, "User avatar is not uploaded")
            onFail()
        }
    }
}
