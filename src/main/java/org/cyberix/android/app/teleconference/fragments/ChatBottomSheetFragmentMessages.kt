/*
 * Runs incoming message pages through modifyMessagePagingData, which also gets the adapter, and
 * submits the result to that same adapter.
 */
package org.cyberix.android.app.teleconference.fragments

import androidx.paging.PagingData

import org.cyberix.android.app.chats.adpaters.attachments.MessageItem
import org.cyberix.android.app.chats.util.modifyMessagePagingData

/**
 * Подготавливает данные сообщений и отправляет их в адаптер.
 */
internal suspend fun ChatBottomSheetFragment.submitMessagesPagingData(data: PagingData<MessageItem>) {
    val paging = modifyMessagePagingData(data, messagePagingDataAdapter)

    messagePagingDataAdapter.submitData(paging)
}
