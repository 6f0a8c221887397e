/*
 * Handles a delete request from the chat's message list. A message that is still being sent is
 * cancelled at once: the chat client's sending file id is cleared and the fragment removes the
 * message without any dialog. Any other message first shows a confirmation dialog, and only
 * Confirm forwards the deletion to the fragment, passing the dialog along.
 */
package org.cyberix.android.app.teleconference.fragments

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import org.cyberix.android.app.chats.messages.util.DeleteMessageListener
import org.cyberix.android.app.chats.messages.view_holder.file.HolderSendingMessage
import org.cyberix.android.app.chats.util.requireElphChatClient
import org.cyberix.android.app.ip_phone.R

internal class ChatBottomSheetFragmentDeleteMessageListener(
    private val fragment: ChatBottomSheetFragment
) : DeleteMessageListener {

    override fun onDeleteMessage(messageId: String, holder: RecyclerView.ViewHolder?) {

        // Если отменяем загрузку
        if (holder is HolderSendingMessage) {
            requireElphChatClient().setSendingFileIdEmpty()

            fragment.onDeleteMessage(holder, messageId)

            return
        }

        // Если удаляем просто контентное сообщение
        val dialog = Dialog(fragment.requireActivity())
        dialog.setContentView(R.layout.dialog_delete_message)
        // The transparent window background leaves only the layout's own drawing visible.
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.show()

        // Both button ids must exist in the dialog layout, or the !! throws.
        val btnConfirm =
            dialog.findViewById<TextView>(R.id.btnConfirmDeleteMessage)!!
        val btnDeny = dialog.findViewById<TextView>(R.id.btnDenyDeleteMessage)!!

        btnDeny.setOnClickListener {
            dialog.dismiss()
        }
        btnConfirm.setOnClickListener {
            fragment.onDeleteMessage(holder, messageId, dialog)

            dialog.dismiss()
        }
    }
}
