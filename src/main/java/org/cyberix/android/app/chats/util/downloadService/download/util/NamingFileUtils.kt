/*
 * Derives local paths for downloaded attachments and manipulates file names.
 * getDownloadUniqueFilePath picks the attachment the same way the download request does and takes
 * the last path segment of its title. It splits that segment with getFileNameAndExtension and puts
 * the message id between "!" markers, so two messages with the same file name get different paths.
 * upFileNameCountPrefix adds or increments a trailing " (n)" counter for name clashes.
 */
package org.cyberix.android.app.chats.util.downloadService.download.util

import android.content.Context

import java.util.regex.Pattern

import org.cyberix.android.app.chats.db.converter.AttachmentConverter
import org.cyberix.android.app.chats.db.converter.MessagesBlockListConverter
import org.cyberix.android.app.chats.db.model.MessageEntity
import org.cyberix.android.app.elph.ApplicationIpPhone
import org.cyberix.android.app.logging.Logger

private const val TAG = "NamingFileUtils.kt"

fun getDownloadUniqueFilePath(
    context: Context = ApplicationIpPhone.getContext(),
    messageEntity: MessageEntity,
    isTemp: Boolean = false
): String {
    val attachment = MessagesBlockListConverter
        .instance
        .toMessagesBlockList(messageEntity.messageBlocks)
        .let {
            if (it != null && it.isNotEmpty() && it[0]?.type == "forward") {
                it[0].fields?.attachments?.firstOrNull()
            } else {
                AttachmentConverter
                    .instance
                    .toAttachment(messageEntity.attachment)
            }
        }

    // With no attachment or no title, the function falls through and returns an empty string.
    attachment?.title?.let { title ->
        val fullName = title.substringAfterLast('/').getFileNameAndExtension()
        // isTemp picks filesDir, otherwise cacheDir. Example: title "docs/report.pdf" with message
        // id 42 gives "<cacheDir>/download_files/report!42!.pdf"; the extension keeps its leading
        // dot.
        return ((if (isTemp) context.filesDir
            else context.cacheDir).toString())
            .plus("/download_files/")
            .plus(fullName.first)
            .plus("!")
            .plus(messageEntity.id)
            .plus("!")
            .plus(fullName.second)
    }
    
    return ""
}

fun String.getFileNameAndExtension(): Pair<String, String> {
    val fileName = this
    // Finds the start of the last ".tar" that is followed by a dot or by the end of the string, or
    // -1 if there is none.
    val index = Regex("\\.tar(?=\\.|$)").findAll(fileName).lastOrNull()?.range?.first ?: -1;
    val dotIndex = fileName.lastIndexOf('.')

    return if (dotIndex == -1) {
        Pair(fileName, "")
    } else if (index != -1) {
        val subFileName = fileName.substring(0, index)
        val subExt = fileName.substring(index)
        val countOfChar = subExt.countOccurrences('.')

        // ".tar" with at most one further suffix stays whole: "a.tar.gz" gives ("a", ".tar.gz").
        // "a.tar.gz.bak" has three dots after index 1, so it splits at the last dot into
        // ("a.tar.gz", ".bak"). "noext" gives ("noext", "").
        if (countOfChar <= 2) {
            Pair(subFileName, subExt)
        } else {
            Pair(fileName.substring(0, dotIndex), fileName.substring(dotIndex))
        }
    } else {
        Pair(fileName.substring(0, dotIndex), fileName.substring(dotIndex))
    }
}

fun String.upFileNameCountPrefix(): String {
    val filename = this
    val countPattern = Pattern.compile(" \\([0-9]+\\)$") // любое количество цифр в скобках в конце
    val matcher = countPattern.matcher(filename)
    val upFilename: String

    // Examples: "file (3)" becomes "file (4)", and "file" becomes "file (1)". "file(3)" has no
    // space before the bracket, so it becomes "file(3) (1)".
    if (matcher.find()) {
        val countStr = matcher.group()
        val digitStr = countStr.substring(2, countStr.length - 1) // кроме начальной скобки и пробела
        val nameWithoutCount = filename.substring(0, filename.length - countStr.length)
        // A digit run too large for Int makes parseInt throw NumberFormatException.
        val digit = Integer.parseInt(digitStr)
        upFilename = "$nameWithoutCount (${digit + 1})"
    } else {
        upFilename = "$filename (1)"
    }

    Logger.v(TAG, "upFileNameCountPrefix:$upFilename")

    return upFilename
}

private fun String.countOccurrences(chr: Char): Int {
    return this.filter { it == chr }.length
}
