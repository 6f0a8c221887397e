/*
 * Handles a delete request for one message. A message that is still sending is removed at once,
 * and any other message first asks for confirmation in a dialog. The deletion itself is handed to
 * the fragment's onDeleteMessage, and on the confirmed path the dialog is passed along with it.
 */
package org.cyberix.android.app.chats.fragments.chatroom_conversation

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import org.cyberix.android.app.chats.messages.util.DeleteMessageListener
import org.cyberix.android.app.chats.messages.view_holder.file.HolderSendingMessage
import org.cyberix.android.app.ip_phone.R

internal class ChatRoomConversationDeleteMessageListener(
    private val fragment: ChatRoomConversationFragment,
) : DeleteMessageListener {
    companion object {
        /**
         * Ignores the view and only dismisses the dialog; its parameters match a click callback,
         * so it can serve as a click target.
         */
        fun dismissDialog(dialog: Dialog, view: View) = dialog.dismiss()
    }

    override fun onDeleteMessage(messageId: String, holder: RecyclerView.ViewHolder?) {
        // A message that is still being sent is deleted without asking for confirmation
        if(holder is HolderSendingMessage){
            // The view model's sending-file id is cleared first, then the message is deleted
            // without a dialog.
            fragment.viewModel.setSendingFileIdEmpty()

            return fragment.onDeleteMessage(holder, messageId)
        }
        // Dialog showing
        val dialog = Dialog(fragment.requireActivity())
        val btnDeny: TextView
        dialog.setContentView(R.layout.dialog_delete_message)
        btnDeny = dialog.findViewById<TextView>(R.id.btnDenyDeleteMessage)
        val btnConfirm: TextView = dialog.findViewById(R.id.btnConfirmDeleteMessage)
        // A transparent window background shows the layout's own shape instead of the default
        // dialog frame.
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.show()
        // Button deny
        btnDeny.setOnClickListener { dialog.dismiss() }
        // Button confirm
        btnConfirm.setOnClickListener {
            // The dialog is handed to the fragment's delete path and is then dismissed as soon as
            // that call returns.
            fragment.onDeleteMessage(holder, messageId, dialog)
            dialog.dismiss()
        }
    }
}
