package org.cyberix.android.app.chats.adpaters.attachments

import org.cyberix.android.app.chats.db.model.MessageEntity
import org.cyberix.android.app.chats.db.model.ReactionEntity

/**
 * Модель для списка сообщений
 * @property message тип MessageEntity
 * @property reactions реакции на сообщение
 */
data class MessageItem(
    val message: MessageEntity,
    val reactions: List<ReactionEntity>? = null,
)
