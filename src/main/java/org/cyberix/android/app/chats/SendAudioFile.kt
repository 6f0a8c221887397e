/*
 * Uploads a recorded audio file to a room through the client's `uploadAudioFile`, sending the
 * waveform amplitudes and the duration with it. The outcome is reported through callbacks launched
 * on `ScopeModule.mainScope`. If any exception is thrown, the error is logged and a local
 * `MessageEntity` is built with an attachment that points at the local path, then handed to
 * `onError`. Upload progress is only logged, never reported to the caller.
 */
package org.cyberix.android.app.chats

import android.content.Context
import chat.rocket.core.internal.UploadProgressCallback
import chat.rocket.core.internal.rest.uploadAudioFile
import chat.rocket.core.model.attachment.Attachment
import java.io.File
import java.util.UUID
import kotlinx.coroutines.launch
import org.cyberix.android.app.chats.db.converter.AttachmentConverter
import org.cyberix.android.app.chats.db.model.MessageEntity
import org.cyberix.android.app.di.ScopeModule
import org.cyberix.android.app.logging.Logger

/**
 * Отправка аудио файла на сервер
 * @param fileName Наименование файла
 * @param roomId Идентификатор комнаты
 * @param waveAmplituda - График амплитуды
 * @param duration - Продолжительность аудиофайла
 * @param onError обработчик ошибок отправки сообщения
 * @param onSuccess обработчик успеха отправки сообщения
 */
suspend fun ElphChatClient.sendAudioFile(
    fileName: String,
    roomId: String,
    waveAmplituda: List<Double>,
    duration: Int?,
    context: Context,
    onError: (MessageEntity) -> Unit,
    onSuccess: () -> Unit
) {
    try {
        val fileToSend = File(fileName)
        // The extension is the text after the last dot, so "/rec/voice.m4a" gives "m4a". A name
        // with no dot makes `lastIndexOf` return -1, and the whole path is used as the extension.
        val extension = fileName.substring(fileName.lastIndexOf(".") + 1, fileName.length)
        val mime = getMimeType(extension)
        client.uploadAudioFile(
            roomId,
            waveAmplituda,
            duration,
            fileToSend,
            mime,
            audioFileProgress(context, fileName)
        )
        // The call is launched rather than awaited, so `sendAudioFile` can return before
        // `onSuccess` runs on the main scope.
        ScopeModule.mainScope.launch {
            onSuccess()
        }

    } catch (e: Exception) {
        Logger.e(ElphChatClient.TAG, "sendAudioFile error: ${e.localizedMessage}")
        // The local path is passed in several positional slots and as `audioUrl`, so the failed
        // message still refers to the file on the device.
        val attachment = Attachment(
            fileName,
            null,
            null,
            fileName,
            null,
            null,
            null,
            fileName,
            audioUrl = fileName
        )

        val attachmentWithAudioInfo = AttachmentConverter.instance.fromAttach(attachment)
        // Локальная копия неотправленного сообщения для обработчика ошибки
        val errorMessage = MessageEntity(
            id = UUID.randomUUID().toString(),
            roomId = roomId,
            timestamp = System.currentTimeMillis(),
            senderAlias = System.currentTimeMillis().toString(),
            attachment = attachmentWithAudioInfo
        )
        ScopeModule.mainScope.launch {
            onError(errorMessage)
        }
    }
}

/** Logs the upload progress of the voice message [fileName]. */
private fun audioFileProgress(context: Context, fileName: String) = object : UploadProgressCallback {
    // Each update logs only the file's base name with the uploaded and total bytes, for example
    // "voice.m4a: 2048/8192".
    override fun onProgressUpdate(bytesUploaded: Long, contentLength: Long) =
        Logger.v(ElphChatClient.TAG, "${File(fileName).name}: $bytesUploaded/$contentLength")
}
