package org.cyberix.android.app.chats.util.downloadService.download.util

/**
 * Данные скачиваемого файла.
 *
 * @property bytesRead кол-во скачанных байт
 * @property byteFileSize размер байт массива файла
 */
data class DownloadProgressData(
    /** кол-во скачанных байт */
    val bytesRead: Long,
    /** размер байт массива файла */
    val byteFileSize: Long,
    /** флаг было скачивание или нет */
    val done: Boolean = false,
    /** имя скачиваемого файла */
    var filename: String,
    /** процент скачиваемого файла */
    var progress: Int = ((bytesRead.toFloat() / byteFileSize) * 100F).toInt(),
    /** id сообщения, к которому принадлежит данная модель */
    val messageId: String,
    /** флаг, сигнализирующий о том, что скачивание было прервано */
    var cancelled: Boolean = false,
)
