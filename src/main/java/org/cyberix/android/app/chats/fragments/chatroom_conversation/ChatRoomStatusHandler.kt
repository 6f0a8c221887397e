/*
 * Passes each status it is invoked with to the hosting main activity as the chat room status.
 */
package org.cyberix.android.app.chats.fragments.chatroom_conversation

import org.cyberix.android.app.service.status.domain.entity.InAppStatus

class ChatRoomStatusHandler(
    private val fragment: ChatRoomConversationFragment
) {
    suspend operator fun invoke(status: InAppStatus) {
        fragment.requireMainActivity().setChatRoomStatus(status)
    }
}
