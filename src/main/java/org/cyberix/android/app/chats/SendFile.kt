/*
 * Uploads the content of a file message, read through the `ContentResolver` from its `fileUri`,
 * and turns the server's reply into a synced `MessageEntity` that keeps the local URI and caption.
 * It shares `sendingFileId` with the client: the field is set when empty and cleared when a
 * `RocketChatException` occurs. Only `RocketChatException` is caught, so other exceptions
 * propagate to the caller. Both outcomes are delivered on the main scope.
 */
package org.cyberix.android.app.chats

import android.content.Context
import android.net.Uri
import chat.rocket.common.RocketChatException
import chat.rocket.core.internal.UploadProgressCallback
import chat.rocket.core.internal.rest.uploadFile
import chat.rocket.core.model.attachment.Attachment
import com.google.gson.GsonBuilder
import kotlinx.coroutines.launch
import org.cyberix.android.app.chats.db.model.MessageEntity
import org.cyberix.android.app.chats.util.toMessage
import org.cyberix.android.app.chats.util.toMessageEntity
import org.cyberix.android.app.di.ScopeModule
import org.cyberix.android.app.logging.Logger

/**
 * Отправка файла.
 *
 * @param message Сообщение с файлом
 * @param progressCallback Callback для отслеживания прогресса отправки файла
 * @param context Контекст для чтения файла
 * @param onError обработчик ошибок отправки файла
 * @param onSuccess обработчик успеха отправки файла
 */
suspend fun ElphChatClient.sendFile(
    message: MessageEntity,
    progressCallback: UploadProgressCallback,
    context: Context,
    onError: (MessageEntity, String) -> Unit,
    onSuccess: (MessageEntity, String) -> Unit
) {
    // Name and type come from the first attachment. A null attachment list, title or type turns
    // into the string "null" through `toString()`.
    val name = message.toMessage().attachments?.get(0)?.title.toString()


    val type = message.toMessage().attachments?.get(0)?.type.toString()

    try {
        Logger.i(ElphChatClient.TAG, "Start send file: $name $type")
        // The field is only claimed when it is empty, so it keeps the first file's id until an
        // error clears it.
        if (sendingFileId.isEmpty()) {
            sendingFileId = message.id
        }

        val uploadedMessage = client.uploadFile(
            message.roomId,
            name,
            type,
            message.message,
            "",
            progressCallback
        ) {
            context.contentResolver.openInputStream(Uri.parse(message.fileUri))
        }

        val messageEntity = uploadedMessage.toMessageEntity(message.timestamp)
        messageEntity.synced = true

        // The attachment JSON from the server is parsed, `authorName` and `text` are overwritten
        // with the local URI and caption, and it is serialized back.
        val gson = GsonBuilder().setLenient().create()
        val messageAttachment = gson.fromJson(messageEntity.attachment, Attachment::class.java)
        messageAttachment.authorName = message.fileUri
        messageAttachment.text = message.message
        messageEntity.attachment = gson.toJson(messageAttachment)
        messageEntity.fileUri = message.fileUri
        messageEntity.message = message.message

        ScopeModule.mainScope.launch {
            // The original local id is passed alongside the server-built entity.
            onSuccess(
                messageEntity,
                message.id
            )
        }
    } catch (e: RocketChatException) {
        sendingFileId = ""
        Logger.e(ElphChatClient.TAG, "sendFile error RocketChatException: ${e.localizedMessage}")
        message.synced = false
        ScopeModule.mainScope.launch {
            // The damaged flag is set inside the main-scope launch, just before `onError` receives
            // the message.
            message.isMessageFileDamaged = true
            onError(message, message.id)
        }

    }
}
