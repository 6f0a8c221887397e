/*
 * Shows a short snackbar on the fragment's view that tells whether a file was saved to the
 * download directory.
 */
package org.cyberix.android.app.chats.fragments.chatroom_conversation

import com.google.android.material.snackbar.Snackbar

import org.cyberix.android.app.ip_phone.R

internal class ChatRoomConversationSaveDirFileResult(
    private val fragment: ChatRoomConversationFragment,
) : (Boolean) -> Unit {
    override fun invoke(isSaved: Boolean) {
        // requireView and requireContext throw IllegalStateException if the fragment is detached
        // or has no view when this runs.
        Snackbar.make(fragment.requireView(), if (isSaved) fragment.requireContext()
            .getString(R.string.file_saved_in_download_directory)
        else fragment.requireContext().getText(R.string.file_not_downloaded), Snackbar.LENGTH_SHORT)
            .show()
    }
}
