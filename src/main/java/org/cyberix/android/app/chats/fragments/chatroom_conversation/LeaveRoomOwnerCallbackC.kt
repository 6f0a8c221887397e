/*
 * Handles the result of leaving a room: the dialog is closed, then success navigates to the chats
 * list and failure shows an error toast.
 */
package org.cyberix.android.app.chats.fragments.chatroom_conversation

import android.app.Dialog
import org.cyberix.android.app.chats.util.view.showToast
import org.cyberix.android.app.ip_phone.R

class LeaveRoomOwnerCallbackC(private val dialog: Dialog, private val fragment: ChatRoomConversationFragment) : (Boolean) -> Unit {
    override fun invoke(success: Boolean) {
        // Dismissed on both outcomes, before any navigation or toast.
        dialog.dismiss()
        if (success) {
            fragment.nextDestinationId = R.id.action_chatRoomConversationFragment_to_chatsFragment
            fragment.navigateToNextDestination()
        } else {
            showToast(fragment, R.string.error_while_left_room)
        }
    }
}
