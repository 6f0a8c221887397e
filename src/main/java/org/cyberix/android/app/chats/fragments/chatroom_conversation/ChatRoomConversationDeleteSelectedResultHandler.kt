/*
 * Reports the result of deleting the selected messages: a true result does nothing, and false
 * shows the delete-error toast on the fragment.
 */
package org.cyberix.android.app.chats.fragments.chatroom_conversation

import org.cyberix.android.app.chats.util.view.showToast
import org.cyberix.android.app.ip_phone.R

internal class ChatRoomConversationDeleteSelectedResultHandler(
    private val fragment: ChatRoomConversationFragment,
) : (Boolean) -> Unit {
    // if it fail
    override fun invoke(result: Boolean) {
        if (!result) showToast(fragment, R.string.error_while_delete_message)
    }
}
