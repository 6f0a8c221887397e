package org.cyberix.android.app.chats.util

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

import org.cyberix.android.app.chats.ElphChatClient

/**
 * Base of the chat screens' presenters: the scope their requests are collected in. A failed
 * request does not cancel the others (supervisor job).
 */
abstract class ChatsPresenter(elphChatClient: ElphChatClient) {
    @get:JvmName("presenterScopeValue")
    protected val presenterScope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)

    protected fun getPresenterScope(): CoroutineScope = presenterScope
}
