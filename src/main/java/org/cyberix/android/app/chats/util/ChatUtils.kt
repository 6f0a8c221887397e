/*
 * Helpers used by the chat screens: reshaping paged message lists with extra entries, fetching the
 * chat client, and closing bottom sheets on collapse.
 */
package org.cyberix.android.app.chats.util

import android.view.View
import android.widget.FrameLayout

import androidx.paging.PagingData
import androidx.paging.flatMap

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

import org.cyberix.android.app.chats.ElphChatClient
import org.cyberix.android.app.chats.adpaters.MessagePagingDataAdapter
import org.cyberix.android.app.chats.adpaters.attachments.MessageItem
import org.cyberix.android.app.chats.di.ChatsModule
import org.cyberix.android.app.ip_phone.R

/**
 * Rearranges [messages] where the send date changes and at the unread message position.
 * @param position position of the unread message line
 */
internal fun modifyMessagePagingData(
    messages: PagingData<MessageItem>,
    adapter: MessagePagingDataAdapter,
    position: Int = -1
): PagingData<MessageItem> {
    // prev, currentPosition and pos are captured by the lambdas below and mutated as items stream
    // through, so the result depends on items arriving in order.
    var prev: MessageItem? = null
    var currentPosition = position
    adapter.setUnreadMessagePosition(position)
    var pos = 0
    return messages.flatMap { messageItem ->
        val messageItemArr = mutableListOf<MessageItem>()
        if (prev != null) {
            val curDate = TimeUtil.INSTANCE.getMessageSendDate(messageItem.message.timestamp)
            val prevDate = TimeUtil.INSTANCE.getMessageSendDate(prev!!.message.timestamp)
            // When the send date changes or pos reaches the unread position, the previous item is
            // emitted again before the current one. For example, with dates A, A, B the output is
            // A, A, A, B.
            if (curDate != prevDate || currentPosition == pos) {
                messageItemArr.add(prev!!)
                currentPosition = if (currentPosition == pos) {
                    -1
                } else {
                    currentPosition + 1
                }

                prev = messageItem
            }
        }
        prev = messageItem
        pos++
        messageItemArr.add(messageItem)
        messageItemArr
    }.flatMap { item ->
        val dividerArr = mutableListOf<MessageItem>()
        // Compares against whatever prev holds when this item passes, which is the most recent
        // item seen by the first stage.
        if (item == prev) {
            dividerArr.add(item)
            dividerArr.add(prev!!)
        } else {
            dividerArr.add(item)
        }
        dividerArr
    }
}

internal fun requireElphChatClient(): ElphChatClient {
    // Throws if ChatsModule has not provided a client yet.
    return ChatsModule.provideElphChatClient()!!
}

/**
 * dismiss bottom sheet fragment when it gets collapsed
 */
internal fun BottomSheetDialogFragment.setDismissOnCollapsed() {
    // Must be called only after the dialog and its design_bottom_sheet view exist; otherwise the
    // cast throws.
    val bottomSheet = dialog?.findViewById<View>(R.id.design_bottom_sheet) as FrameLayout
    val behavior = BottomSheetBehavior.from(bottomSheet)
    val callback = object : BottomSheetBehavior.BottomSheetCallback() {
        override fun onStateChanged(bottomSheet: View, newState: Int) {
            // Only the collapsed state dismisses the sheet; hidden, dragging and other states are
            // ignored.
            if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
                dismiss()
            }
        }

        override fun onSlide(bottomSheet: View, slideOffset: Float) {}
    }
    behavior.addBottomSheetCallback(callback)
}
