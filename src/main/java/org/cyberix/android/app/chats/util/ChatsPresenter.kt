package org.cyberix.android.app.chats.util

import chat.rocket.core.model.Myself
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import org.cyberix.android.app.chats.ElphChatClient

/** Base of the chat screens' presenters: a background scope for their requests (their results go to the database) and the signed-in user. */
abstract class ChatsPresenter(private val client: ElphChatClient) {
    protected val presenterScope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    protected val myself: Myself?
        get() = client.myself
}
