/*
 * Adapts a nullable viewers result to a non-null success callback: a null result is dropped
 * silently and onSuccess is not called.
 */
package org.cyberix.android.app.chats.fragments.chatroom_conversation

import chat.rocket.core.model.MessageViewers

internal class ChatRoomConversationMessageViewersCallback(
    private val onSuccess: (MessageViewers) -> Unit,
) : (MessageViewers?) -> Unit {
    override fun invoke(messageViewers: MessageViewers?) {

        if (messageViewers != null) {
            onSuccess(messageViewers)
        }
    }
}
