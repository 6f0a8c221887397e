/*
 * Takes the boolean result of a message delete: it always closes the optional dialog, shows an
 * error toast on failure, and on success lets the optional view holder be recycled again.
 */
package org.cyberix.android.app.chats.fragments.chatroom_conversation

import android.app.Dialog

import androidx.recyclerview.widget.RecyclerView

import org.cyberix.android.app.chats.util.view.showToast
import org.cyberix.android.app.ip_phone.R

internal class ChatRoomConversationDeleteMessageResultHandler(
    private val dialog: Dialog?,
    private val fragment: ChatRoomConversationFragment,
    private val holder: RecyclerView.ViewHolder?,
) : (Boolean) -> Unit {
    override fun invoke(result: Boolean) {
        dialog?.dismiss()
        if (!result) showToast(fragment, R.string.error_while_delete_message)
        else holder?.setIsRecyclable(true)
    }
}
