/*
 * Submits paging data after passing it through modifyMessagePagingData together with the adapter,
 * then runs the fragment's message count check.
 */
package org.cyberix.android.app.chats.fragments.chatroom_conversation

import androidx.paging.PagingData
import org.cyberix.android.app.chats.adpaters.attachments.MessageItem
import org.cyberix.android.app.chats.util.modifyMessagePagingData

internal suspend fun ChatRoomConversationFragment.submitMessages(data: PagingData<MessageItem>) {
    // submitData suspends, so checkMessageCount runs only after this call returns.
    messagePagingDataAdapter.submitData(
        modifyMessagePagingData(data, messagePagingDataAdapter)
    )

    checkMessageCount()
}
