/*
 * Takes no arguments and hands off to the fragment to save and send the log file.
 */
package org.cyberix.android.app.chats.fragments.chatroom_conversation

class SendLogFileCallback(private val fragment: ChatRoomConversationFragment) : () -> Unit {
    override fun invoke() {
        fragment.saveAndSendLogFile()
    }
}
