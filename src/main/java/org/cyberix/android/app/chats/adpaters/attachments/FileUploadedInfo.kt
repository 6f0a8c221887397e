package org.cyberix.android.app.chats.adpaters.attachments

/**
 * Состояние загрузки файла
 * @property bytesUploaded загружено байт
 * @property sendingFileId идентификатор загружаемого файла
 * @property contentLength общее количество байт
 */
data class FileUploadedInfo(
    var bytesUploaded: Long,
    var sendingFileId: String,
    var contentLength: Long,
)
