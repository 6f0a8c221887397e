/*
 * Two sealed variants tag a message string with a MIME type; Image defaults to "image/jpg" and
 * Video to "video/mp4".
 */
package org.cyberix.android.app.chats.fragments.util

sealed class FileType(message: String, mimeType: String) {
    data class Image @JvmOverloads constructor(val message: String, val mimeType: String = "image/jpg") : FileType(message, mimeType)
    data class Video @JvmOverloads constructor(val message: String, val mimeType: String = "video/mp4") : FileType(message, mimeType)
}
