package org.cyberix.android.app.chats.adpaters.attachments

/**
 * Файл для отправки/загрузки с сервера
 * @property path ссылка/путь файла
 * @property name имя файла
 * @property type тип файла
 */
data class FileItem(
    var path: String,
    val name: String,
    val type: String,
)
