/*
 * Receives the outcome of a message deletion. It always closes the dialog if one was given, then
 * shows an error toast on failure or makes the holder recyclable on success.
 */
package org.cyberix.android.app.teleconference.fragments

import android.app.Dialog

import androidx.recyclerview.widget.RecyclerView

import org.cyberix.android.app.chats.util.view.showToast
import org.cyberix.android.app.ip_phone.R

internal class DeleteMessageResultHandler(
    private val dialog: Dialog?,
    private val fragment: ChatBottomSheetFragment,
    private val holder: RecyclerView.ViewHolder?
) : (Boolean) -> Unit {

    override fun invoke(isDeleted: Boolean) {
        dialog?.dismiss()

        if (!isDeleted) {
            fragment.showToast(R.string.error_while_delete_message)
        } else {
            holder?.setIsRecyclable(true)
        }
    }
}
