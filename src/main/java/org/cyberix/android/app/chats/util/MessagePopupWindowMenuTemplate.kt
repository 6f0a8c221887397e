package org.cyberix.android.app.chats.util

import androidx.recyclerview.widget.RecyclerView
import org.cyberix.android.app.chats.messages.payloads.MessagePayload
import org.cyberix.android.app.chats.messages.util.DeleteMessageListener
import org.cyberix.android.app.chats.messages.util.ReplyMessageListener
import org.cyberix.android.app.chats.messages.util.SendReactionListener
import org.cyberix.android.app.chats.util.listeners.EditMessageListener
import org.cyberix.android.app.chats.util.listeners.ForwardMessageListener
import org.cyberix.android.app.chats.util.listeners.SelectMessageListener

/** Шаблон для контекстного меню сообщения в чате. по сути тут передаются все возможные
 * действия, которые можно произвести над сообщением, например удалить, переслать и т.д.
 * */
data class MessagePopupWindowMenuTemplate(
    var messagePayload: MessagePayload,
    var isDirectMessage: Boolean = true,
    val isMessageSelect: Boolean = false,
    var deleteUserMessageListener: DeleteMessageListener? = null,
    var replyMessageListener: ReplyMessageListener? = null,
    var sendReactionListener: SendReactionListener? = null,
    var forwardMessageListener: ForwardMessageListener? = null,
    var selectMessageListener: SelectMessageListener? = null,
    var editMessageListener: EditMessageListener? = null,
    val holder: RecyclerView.ViewHolder? = null,
)
