package org.cyberix.android.app.chats.adpaters.attachments

/**
 * Данный класс для полученной медиа информации
 * @property uri ссылка
 * @property isSelected выбран ли объект
 * @property duration продолжительность
 */
data class MediaItem(
    val uri: String,
    var isSelected: Boolean,
    val duration: String = "",
)
