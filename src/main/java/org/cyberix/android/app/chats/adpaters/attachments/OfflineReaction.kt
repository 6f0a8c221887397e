package org.cyberix.android.app.chats.adpaters.attachments

/**
 * Модель реакции совершенной в оффлайне
 * @property messageId Id сообщения, на которое произошла реакция
 * @property reaction эмоция совершенная пользователем
 */
data class OfflineReaction(
    val messageId: String,
    val reaction: String,
)
