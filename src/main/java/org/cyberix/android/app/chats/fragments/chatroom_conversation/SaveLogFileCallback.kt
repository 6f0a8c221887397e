package org.cyberix.android.app.chats.fragments.chatroom_conversation

import android.app.AlertDialog
import androidx.lifecycle.Observer

/** Shows the progress (percent of log entries written) of the log file assembly in the waiting dialog. */
class SaveLogFileCallback(
    private val dialog: AlertDialog,
    private val fragment: ChatRoomConversationFragment,
) : Observer<Float> {
    override fun onChanged(value: Float) {
        if (fragment.isAdded) {
            dialog.setMessage("${value.toInt()}%")
            dialog.show()
        }
    }
}
