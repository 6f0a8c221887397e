package org.cyberix.android.app.chats.messages.util

import androidx.recyclerview.widget.RecyclerView

/**
 * Implementations must handle a null holder, since the parameter defaults to null.
 */
interface DeleteMessageListener {

    /**
     * Действие при удалении сообщения
     * @param messageId айди сообщения
     * @param holder ViewHolder
     */
    fun onDeleteMessage(messageId: String, holder: RecyclerView.ViewHolder? = null)

}
