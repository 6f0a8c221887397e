package org.cyberix.android.app.chats

import org.cyberix.android.app.chats.db.model.MessageEntity

/**
 * Отправка ошибки отправки сообщения.
 *
 * @param onError обработчик ошибок отправки сообщения
 * @param msg сообщение
 */
fun sendMessageError(
    onError: (MessageEntity) -> Unit,
    msg: MessageEntity
){
    // The handler is invoked directly on the caller's thread, with no mainScope dispatch.
    onError(msg)
}
