/*
 * Builds local message entities for outgoing file attachments and provides Context helpers:
 * checking whether a uri can be opened, checking connectivity, and short toasts.
 */
package org.cyberix.android.app.chats.util

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Build
import android.widget.Toast

import chat.rocket.core.model.attachment.Attachment

import java.util.UUID

import org.cyberix.android.app.chats.db.converter.AttachmentConverter
import org.cyberix.android.app.chats.db.model.MessageEntity
import org.cyberix.android.app.chats.messages.view_holder.image.getImageDimensionsFromFileName
import org.cyberix.android.app.logging.Logger

internal fun createFileMessageEntity(
    roomId: String,
    fileName: String,
    mimeType: String,
    userId: String,
    fileUri: String,
    message: String,
    context: Context
): MessageEntity {
    // The branch is chosen by substring, so "image/png" gives an image attachment with dimensions
    // read from the file name, and an unknown type gives a plain attachment.
    val attachment = when {
        mimeType.contains("image") -> {
            Attachment(
                title = fileName, type = mimeType, authorName = userId,
                image = fileName
            ).apply {
                setImageDimensions(context.getImageDimensionsFromFileName(fileName))
            }
        }
        mimeType.contains("video") -> {
            Attachment(title = fileName, type = mimeType, authorName = userId, video = fileName)
        }
        mimeType.contains("audio") -> {
            Attachment(title = fileName, type = mimeType, authorName = userId, audio = fileName)
        }
        else -> {
            Attachment(title = fileName, type = mimeType, authorName = userId)
        }
    }

    // A random id, because the entity is created locally before the server has assigned anything.
    val id = UUID.randomUUID().toString()
    val attachJson = AttachmentConverter.instance.fromAttach(attachment)
    // The attachment JSON passed here is replaced further down, after authorName has been changed.
    val messageEntity = MessageEntity(
        id = id, roomId = roomId, message = message, timestamp = 0L,
        senderId = userId, attachment = attachJson
    )

    // attachment.authorName stores the file uri
    attachment.authorName = fileUri
    messageEntity.attachment = AttachmentConverter.instance.fromAttach(attachment)
    messageEntity.fileUri = fileUri
    return messageEntity
}

internal fun Context.isExistFile(uri: Uri): Boolean {
    return try {
        // Any exception, such as a missing file or lost permission, means false; a null stream
        // counts as existing.
        this.contentResolver.openInputStream(uri)?.close()
        true
    } catch (e: Exception) {
        Logger.e("isExistFile", "File in $uri not exists, removing message!")
        false
    }
}

/**
 * return true if internet connection exist
 */
internal fun Context.isHaveInternetConnection(): Boolean {
    val connectivityManager = (
        this.getSystemService(Context.CONNECTIVITY_SERVICE)
            as ConnectivityManager
        )
    // On Q and later only cellular or Wi-Fi transport counts, so a network with only other
    // transports, such as Ethernet, gives false. No active network gives null capabilities and
    // false.
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        val activeNetwork = connectivityManager.activeNetwork
        val networkCapabilities =
            connectivityManager.getNetworkCapabilities(activeNetwork)
        return networkCapabilities.let {
            it?.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) == true ||
                it?.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) == true
        }
    } else {
        // Older versions also count a network that is still connecting as available.
        @Suppress("DEPRECATION")
        return connectivityManager.activeNetworkInfo?.isConnectedOrConnecting == true
    }
}

internal fun Context.toast(text: String) =
    Toast.makeText(this, text, Toast.LENGTH_SHORT).show()

internal fun Context.toast(id: Int) =
    Toast.makeText(this, this.getString(id), Toast.LENGTH_SHORT).show()

/**
 * The JvmName is needed because the extension above compiles to the same JVM signature,
 * isHaveInternetConnection(Context), and the two would clash.
 */
@JvmName("isHaveInternetConnectionOf")
internal fun isHaveInternetConnection(context: Context): Boolean = context.isHaveInternetConnection()
