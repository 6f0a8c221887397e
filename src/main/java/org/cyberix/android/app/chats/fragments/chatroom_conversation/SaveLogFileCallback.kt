package org.cyberix.android.app.chats.fragments.chatroom_conversation

import android.app.AlertDialog
import androidx.lifecycle.Observer

/** Shows each progress line of the log file assembly in the waiting dialog. */
class SaveLogFileCallback(
    private val dialog: AlertDialog,
    private val fragment: ChatRoomConversationFragment,
) : Observer<String> {
    override fun onChanged(value: String) {
        if (fragment.isAdded) {
            dialog.setMessage(value)
            dialog.show()
        }
    }
}
