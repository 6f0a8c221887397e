/*
 * Takes no arguments and only asks the fragment to open its file menu.
 */
package org.cyberix.android.app.chats.fragments.chatroom_conversation

class OpenFileMenuCallback(private val fragment: ChatRoomConversationFragment) : () -> Unit {
    override fun invoke() {
        fragment.openFileMenu()
    }
}
