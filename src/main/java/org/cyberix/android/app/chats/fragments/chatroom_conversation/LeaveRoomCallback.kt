package org.cyberix.android.app.chats.fragments.chatroom_conversation

import android.app.Dialog

import kotlinx.coroutines.launch

import org.cyberix.android.app.di.ScopeModule
import org.cyberix.android.app.ip_phone.R

/**
 * Result of leaving or removing the room: the dialog closes; on success the chat list opens,
 * otherwise [onError] reports the failure.
 */
abstract class RoomExitCallback(
    private val dialog: Dialog,
    private val fragment: ChatRoomConversationFragment,
) : (Boolean) -> Unit {
    protected abstract fun onError()

    // The client reports from its own thread; the dialog and navigation need the main thread.
    override fun invoke(success: Boolean) { ScopeModule.mainScope.launch {
        dialog.dismiss()
        if (success) {
            fragment.nextDestinationId = R.id.action_chatRoomConversationFragment_to_chatsFragment
            fragment.navigateToNextDestination()
        } else {
            onError()
        }
    } }
}

abstract class LeaveRoomCallback(dialog: Dialog, fragment: ChatRoomConversationFragment) : RoomExitCallback(dialog, fragment) {
    abstract fun onLeaveChatRoomError()
    override fun onError() = onLeaveChatRoomError()
}

abstract class SetUserAdminAndLeaveCallback(dialog: Dialog, fragment: ChatRoomConversationFragment) : RoomExitCallback(dialog, fragment) {
    abstract fun onSetUserAdminAndLeaveError()
    override fun onError() = onSetUserAdminAndLeaveError()
}

abstract class RemoveRoomCallback(dialog: Dialog, fragment: ChatRoomConversationFragment) : RoomExitCallback(dialog, fragment) {
    abstract fun onRoomRemovedError()
    override fun onError() = onRoomRemovedError()
}
