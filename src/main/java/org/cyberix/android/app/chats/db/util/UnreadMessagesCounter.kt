package org.cyberix.android.app.chats.db.util

import chat.rocket.core.model.Myself
import kotlinx.coroutines.launch
import org.cyberix.android.app.chats.db.ElphDatabase
import org.cyberix.android.app.di.ScopeModule
import org.cyberix.android.app.elph.ApplicationIpPhone

/** The unread badge of the chats tab: rooms of the signed-in user with unread messages, and who to tell when one arrives. */
object UnreadMessagesCounter {
    private var onNewMessageListener: (() -> Unit)? = null

    fun setOnNewMessageListener(listener: () -> Unit) {
        onNewMessageListener = listener
    }

    /** Called when a chat message arrives, so the badge is counted again. */
    fun notifyNewMessage() {
        onNewMessageListener?.invoke()
    }

    /** Counts off the main thread and hands the count to [onCount] on it; nothing without a user. */
    fun getCountUnreadMessagesForChats(myself: Myself?, onCount: (Int) -> Unit) {
        val user = myself ?: return
        ScopeModule.ioScope.launch {
            val count = ElphDatabase(ApplicationIpPhone.getContext()).chatRoomDao
                .getUnreadMessagesCount(user.id, user.username.orEmpty())
            ScopeModule.mainScope.launch { onCount(count) }
        }
    }
}
