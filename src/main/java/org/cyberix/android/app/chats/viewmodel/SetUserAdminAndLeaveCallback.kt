/*
 * Receives whether the user is an admin. An admin leaves the current room, and a successful leave
 * also deletes the room locally. A non-admin gets false at once.
 */
package org.cyberix.android.app.chats.viewmodel

import kotlinx.coroutines.launch
import org.cyberix.android.app.di.ScopeModule

internal class SetUserAdminAndLeaveCallback(
    private val viewModel: MessagesViewModel,
    private val onSuccess: (Boolean) -> Unit
) :
    (Boolean) -> Unit {
    override fun invoke(isUserAdmin: Boolean) {
        if (isUserAdmin) {
            viewModel.elphChatClient.leaveChatRoom(viewModel.currentRoomInfo.roomId) { isRoomLeft ->
                if (isRoomLeft)
                    // The room is deleted in a separate coroutine on the IO scope. It is not
                    // awaited before onSuccess runs.
                    ScopeModule.ioScope.launch {
                        viewModel.elphDatabase.chatRoomDao
                            .removeChatRoom(viewModel.currentRoomInfo.roomId)
                    }
                // Runs for both outcomes and passes on the server's leave result.
                onSuccess(isRoomLeft)
            }

        } else {
            onSuccess(false)
        }
    }
}
