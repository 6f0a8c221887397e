/*
 * Bundles a message popup window with its menu adapter and up to three optional extra adapters,
 * plus a conference-chat flag, so one value carries all of them together.
 */
package org.cyberix.android.app.chats.messages.popup_menu.adapter.attachment

import org.cyberix.android.app.chats.messages.popup_menu.adapter.EmojisAdapter
import org.cyberix.android.app.chats.messages.popup_menu.adapter.FastReactionsAdapter
import org.cyberix.android.app.chats.messages.popup_menu.adapter.MessagePopupMenuAdapter
import org.cyberix.android.app.chats.messages.popup_menu.adapter.MessageViewQuantityAdapter
import org.cyberix.android.app.chats.messages.popup_menu.views.FreeMessagePopupWindow

/**
 * As a data class, equals and copy cover all six properties; only messagePopup and
 * isConferenceChat are var, so only they can change after construction, and the flag is false
 * unless given.
 */
data class MessageMenuAttachment(
        var messagePopup: FreeMessagePopupWindow,
        val messagePopupMenuAdapter: MessagePopupMenuAdapter,
        val fastReactionsAdapter: FastReactionsAdapter? = null,
        val emojisAdapter:  EmojisAdapter? = null,
        val messageViewQuantityAdapter: MessageViewQuantityAdapter? = null,
        var isConferenceChat: Boolean = false
)
