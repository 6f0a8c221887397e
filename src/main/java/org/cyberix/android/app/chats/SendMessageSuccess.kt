package org.cyberix.android.app.chats

import chat.rocket.core.model.Message

/**
 * Отправка успеха отправки сообщения.
 *
 * @param onSuccess обработчик успеха отправки сообщения
 * @param res Message
 */
fun sendMessageSuccess(
    onSuccess: (Message) -> Unit,
    res: Message
){
    // The handler is invoked directly on the caller's thread, with no mainScope dispatch.
    onSuccess(res)
}
