/*
 * Handles the answer to a leave-room prompt. On confirmation it deletes the current room locally
 * and reports true; otherwise it reports false.
 */
package org.cyberix.android.app.chats.viewmodel

import kotlinx.coroutines.launch
import org.cyberix.android.app.di.ScopeModule

class LeaveChatRoomCallback(
    private val onSuccess: (Boolean) -> Unit,
    private val model: MessagesViewModel
) : Function1<Boolean, Unit> {
    override fun invoke(confirmed: Boolean) {
        if (confirmed) {
            // The delete is launched on the IO scope and not awaited, so onSuccess(true) can run
            // before the row is removed.
            ScopeModule.ioScope.launch { model.elphDatabase.chatRoomDao.removeChatRoom(model.currentRoomInfo.roomId) }
            onSuccess(true)
        } else {
            onSuccess(false)
        }
    }
}
