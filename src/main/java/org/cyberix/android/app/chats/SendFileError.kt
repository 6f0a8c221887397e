package org.cyberix.android.app.chats

import org.cyberix.android.app.chats.db.model.MessageEntity

/**
 * Отправка ошибки отправки файла.
 *
 * @param onError обработчик ошибок отправки файла
 * @param message сообщение
 */
fun sendFileError(
    onError: (MessageEntity) -> Unit,
    message: MessageEntity
){
    // The handler is invoked directly on the caller's thread, with no mainScope dispatch.
    onError(message)
}
