/*
 * Each time a download percentage arrives, writes it as the given dialog's message and shows the
 * dialog.
 */
package org.cyberix.android.app.chats.fragments.chatroom_conversation

import android.app.AlertDialog
import org.cyberix.android.app.ip_phone.R

class DownloadProgressCallback(
    private val dialog: AlertDialog,
    private val fragment: ChatRoomConversationFragment
) : (Float) -> Unit {
    override fun invoke(percents: Float) {
        // toInt truncates, so 99.9 is shown as 99%.
        dialog.setMessage("${percents.toInt()}% ${fragment.getString(R.string.downloading_document)}")
        dialog.show()
    }
}
