/*
 * Keeps the fragment's scrolled flag current: the flag is false only while item position 0 is the
 * first visible one.
 */
package org.cyberix.android.app.chats.fragments.chatroom_conversation

import androidx.recyclerview.widget.RecyclerView
import org.cyberix.android.app.chats.util.CenterLayoutManager

class ChatRoomConversationScrollListener(
    private val layoutManager: CenterLayoutManager,
    private val fragment: ChatRoomConversationFragment
) :
    RecyclerView.OnScrollListener() {
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        val pos = layoutManager.findFirstVisibleItemPosition()
        // Runs on every scroll event; if position 3 is the first visible item, the flag becomes
        // true.
        fragment.isMessagesRecyclerScrolled = pos != 0
    }
}
