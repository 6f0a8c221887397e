/*
 * Runs one of two fragment actions: classId 0 calls onRunnableLambda0, and any other value sends
 * the reaction through sendReactionLambda.
 */
package org.cyberix.android.app.chats.fragments.chatroom_conversation

internal class ChatRoomConversationRunnable(
    private val fragment: ChatRoomConversationFragment,
    private val classId: Int,
) : Runnable {
    override fun run() = when (classId){
        0 -> this.fragment.onRunnableLambda0()
        else -> ChatRoomConversationSendReactionMessage.sendReactionLambda(fragment)
    }
}
