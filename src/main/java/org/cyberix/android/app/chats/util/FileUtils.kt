/*
 * Copies a chat file already saved in app storage into the shared download folder, and checks
 * whether that saved file is complete. The copy first picks the attachment, then builds a target
 * name from its title and changes it with a counter until no file exists at that path. It rejects
 * a name whose canonical parent is not the download folder and then streams the bytes across. The
 * outcome goes to a callback rather than a return value.
 */
package org.cyberix.android.app.chats.util

import android.content.Context
import chat.rocket.core.model.attachment.Attachment
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import org.cyberix.android.app.chats.db.converter.AttachmentConverter
import org.cyberix.android.app.chats.db.converter.MessagesBlockListConverter
import org.cyberix.android.app.chats.db.model.MessageEntity
import org.cyberix.android.app.chats.util.downloadService.download.util.DownloadFileConstants
import org.cyberix.android.app.chats.util.downloadService.download.util.getDownloadUniqueFilePath
import org.cyberix.android.app.chats.util.downloadService.download.util.getFileNameAndExtension
import org.cyberix.android.app.chats.util.downloadService.download.util.upFileNameCountPrefix
import org.cyberix.android.app.logging.Logger

private const val TAG = "FileUtils.kt"

/**
 * Runs on the calling thread with blocking file I/O; the callback gets true after the last chunk
 * is written, and false when the name is rejected or an IOException occurs.
 */
fun copyFileToPublicDownloadsDir(
    context: Context,
    messageEntity: MessageEntity,
    onCompleteOperationCopy: (result: Boolean) -> Unit
) {
    // Получаем файл которое ранее сохранилось в локальной папке приложения
    val tempFile = File(
        getDownloadUniqueFilePath(context, messageEntity)
    )

    // Получаем данные файла из сущности
    val messagesBlockList = MessagesBlockListConverter.instance
        .toMessagesBlockList(messageEntity.messageBlocks)
    // For a forward block, the file is the first attachment of the first block; any other block
    // type, or no blocks, falls back to the message's own attachment field.
    val attachment: Attachment? = if (messagesBlockList != null && messagesBlockList.isNotEmpty()) {
        if (messagesBlockList[0]?.type == "forward") {
            if (messagesBlockList[0]?.fields?.attachments != null &&
                (messagesBlockList[0]?.fields?.attachments?.size ?: 0) >= 1
            ) {
                messagesBlockList[0]?.fields?.attachments?.get(0)
            } else {
                // With a null attachment the string template below turns the title into the text
                // null.
                null
            }
        } else {
            AttachmentConverter
                .instance
                .toAttachment(messageEntity.attachment)
        }
    } else {
        AttachmentConverter
            .instance
            .toAttachment(messageEntity.attachment)
    }

    // Создаем дубликат файла в папке /Download
    var newFile = File("${DownloadFileConstants.downloadPath}/${attachment?.title}")

    // создаем директорию, если она не существует
    val downloadsDir = File(DownloadFileConstants.downloadPath)
    if (!downloadsDir.exists()) {
        downloadsDir.mkdirs()
    }

    // Добавляем в конце имени файла - индекс, пока не будет уникального пути
    var nextFileName: String? = null
    while (newFile.exists()) {
        if (nextFileName == null) {
            // The title is read only on the first pass; later passes split and bump the name made
            // by the previous pass, so each step starts from the last candidate.
            nextFileName = attachment?.title.toString()
        }

        val extension: String
        if (nextFileName.contains('.')) {
            val fileNameAndExtension = nextFileName.getFileNameAndExtension()
            nextFileName = fileNameAndExtension.first
            extension = fileNameAndExtension.second
        } else {
            extension = ""
        }
        Logger.v("FileUtils.kt", "fileName:${nextFileName} exists")
        Logger.v("FileUtils.kt", "extension:${extension}")
        nextFileName = if (extension.isEmpty()) {
            nextFileName.upFileNameCountPrefix()
        } else {
            "${nextFileName.upFileNameCountPrefix()}$extension"
        }

        // A title holding path separators or .. would resolve this path outside the folder; the
        // canonical check after the loop rejects that case.
        newFile = File("${DownloadFileConstants.downloadPath}/$nextFileName")
    }


    // Итоговый файл должен находиться непосредственно в папке /Download
    if (!isInsideDownloadsDir(newFile)) {
        Logger.e(TAG, "Invalid file name: ${newFile.name}")
        onCompleteOperationCopy(false)
        return
    }

    var fis: FileInputStream? = null
    var fos: FileOutputStream? = null
    try {
        // Создаем итоговый файл, если его еще нет
        if (!newFile.exists()) {
            newFile.createNewFile()
        }
        fis = FileInputStream(tempFile)
        fos = FileOutputStream(newFile)
        // The file is copied in chunks of the default buffer size. An empty file reads -1 at once
        // and success is reported with an empty copy.
        val buf = ByteArray(DEFAULT_BUFFER_SIZE)
        while (true) {
            val result = fis.read(buf)
            // read returns -1 at end of stream, which ends the loop and reports success.
            if (result > 0) {
                fos.write(buf, 0, result)
            } else {
                onCompleteOperationCopy(true)
                break
            }
        }
    } catch (e: IOException) {
        // A missing temporary file, or a target file that cannot be created, also lands here.
        Logger.e(TAG, "Error in ${e.localizedMessage}")
        onCompleteOperationCopy(false)
    } finally {
        // Закрываем потоки записи\чтения
        fis?.close()
        fos?.close()
    }
}

/**
 * Canonical paths resolve .. and symbolic links, so only a file whose real parent is the download
 * folder itself passes; files in subfolders fail too.
 */
private fun isInsideDownloadsDir(file: File): Boolean {
    val baseDir = File(DownloadFileConstants.downloadPath).canonicalFile
    return file.canonicalFile.parentFile == baseDir
}

/**
 * Counts the file as downloaded when the local copy exists and its byte length equals the
 * attachment size; a missing file or an unparsable attachment gives false. Only the message's own
 * attachment field is read, not forwarded blocks.
 */
fun isFileMessageDownloaded(messageEntity: MessageEntity): Boolean {
    val attachment: Attachment? = AttachmentConverter
        .instance
        .toAttachment(messageEntity.attachment)
    val tempFile = File(getDownloadUniqueFilePath(messageEntity = messageEntity))
    return if (!tempFile.exists() || attachment == null) {
        false
    } else {
        // Example: a 1024-byte attachment with a 512-byte local file returns false.
        tempFile.length() == attachment.size
    }
}
