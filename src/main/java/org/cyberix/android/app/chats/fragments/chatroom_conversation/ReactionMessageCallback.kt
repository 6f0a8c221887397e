/*
 * After a successful reaction, refreshes the whole message list on the UI thread; a failure does
 * nothing.
 */
package org.cyberix.android.app.chats.fragments.chatroom_conversation

class ReactionMessageCallback(private val fragment: ChatRoomConversationFragment) : (Boolean) -> Unit {
    override fun invoke(success: Boolean) {
        if (success) {
            val runnable = Runnable {
                fragment.messagePagingDataAdapter.notifyDataSetChanged()
            }
            // runOnUiThread runs the refresh at once if already on the UI thread, otherwise posts
            // it there.
            fragment.requireActivity().runOnUiThread(runnable)
        }
    }
}
