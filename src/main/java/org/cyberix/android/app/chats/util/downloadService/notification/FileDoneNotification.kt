/*
 * Completion notification for a finished download or upload, showing a success message and the
 * file name. It overrides AbstractNotification's channel and notification hooks. The channel is
 * "elph_channel_download" at default importance with its sound removed. By default the id is
 * random, so each completion gets its own entry instead of replacing an earlier one.
 */
package org.cyberix.android.app.chats.util.downloadService.notification

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build

import androidx.annotation.RequiresApi
import androidx.core.app.NotificationCompat

import java.util.Random

import org.cyberix.android.app.elph.ApplicationIpPhone
import org.cyberix.android.app.elph.notifications.AbstractNotification
import org.cyberix.android.app.ip_phone.R

class FileDoneNotification(
    override val notificationId : Int = Random().nextInt(),
    private val fileName : String,
    private val type: NotificationFileType
) : AbstractNotification() {
    @RequiresApi(Build.VERSION_CODES.O)
    override fun buildChannel(context: Context): NotificationChannel {
        val channel = NotificationChannel(
            "elph_channel_download",
            "Elph Download",
            NotificationManager.IMPORTANCE_DEFAULT
        )
        // Passing null sound and null attributes makes notifications on this channel silent.
        channel.setSound(null, null)
        return channel
    }

    private var notificationBuilder: NotificationCompat.Builder = NotificationCompat.Builder(ApplicationIpPhone.getContext(), "Elph Download")

    override fun buildNotification(context : Context): Notification {
        val message = when(type) {
            NotificationFileType.DOWNLOAD -> context.getString(R.string.downloading_success)
            NotificationFileType.UPLOAD -> context.getString(R.string.uploading_success)
        }

        val icon = R.drawable.ic_done //TODO: поменять на нужную

        // The builder is a field, so each buildNotification call overwrites the same settings and
        // builds again.
        notificationBuilder.apply {
            setSmallIcon(icon)
            setContentTitle(message)
            setContentText(fileName)
            // Replaces the channel id given when the builder was constructed, so the notification
            // is posted to the channel created in buildChannel.
            setChannelId("elph_channel_download")
        }

        return notificationBuilder.build()
    }
}
