/*
 * Forwards a popup menu item click to one of two fragment menu handlers and returns that handler's
 * consumed flag to the menu.
 */
package org.cyberix.android.app.chats.fragments.chatroom_conversation

import android.view.MenuItem
import android.widget.PopupMenu

internal class ChatRoomConversationMenuItemClickListener(
    private val fragment: ChatRoomConversationFragment,
    private val classId: Int
) : PopupMenu.OnMenuItemClickListener{
    /**
     * Only classId 0 is special; every other value uses onMenuLambda1.
     */
    override fun onMenuItemClick(item: MenuItem): Boolean = when(classId){
        0 -> this.fragment.onMenuLambda0(item)
        else -> this.fragment.onMenuLambda1(item)
    }
}
