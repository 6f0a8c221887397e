/*
 * Ongoing progress notification for a download or upload, with a progress bar and a Cancel action.
 * The caller keeps the notification id and calls display(progress) with each new value. That call
 * stores the value and, while it is below 100, shows the notification and reports the id.
 * buildNotification reads the stored progress into the bar. Cancel sends a broadcast with action
 * INTERRUPT_ALL_LOADINGS carrying this notification's id.
 */
package org.cyberix.android.app.chats.util.downloadService.notification

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build

import androidx.annotation.RequiresApi
import androidx.core.app.NotificationCompat

import kotlin.random.Random

import org.cyberix.android.app.elph.ApplicationIpPhone
import org.cyberix.android.app.elph.notifications.AbstractNotification
import org.cyberix.android.app.ip_phone.R

class FileLoadNotification(
    override val notificationId : Int,
    private val fileName : String,
    private val type: NotificationFileType
) : AbstractNotification() {
    companion object {
        const val NOTIFICATION_ID_KEY = "NOTIFICATION_ID_KEY"
    }

    /**
     * Uses the same channel id as FileDoneNotification, but at low importance and with no sound.
     */
    @RequiresApi(Build.VERSION_CODES.O)
    override fun buildChannel(context: Context): NotificationChannel {
        val channel = NotificationChannel(
            "elph_channel_download",
            "Elph Download",
            NotificationManager.IMPORTANCE_LOW
        )
        channel.setSound(null, null)
        return channel
    }

    private var notificationBuilder: NotificationCompat.Builder = NotificationCompat.Builder(ApplicationIpPhone.getContext(), "Elph Download")

    override fun buildNotification(context : Context): Notification {
        val message = when(type) {
            NotificationFileType.DOWNLOAD -> context.getString(R.string.downloading)
            NotificationFileType.UPLOAD -> context.getString(R.string.uploading)
        }

        val icon: Int = when(type) {
            NotificationFileType.DOWNLOAD -> android.R.drawable.stat_sys_download_done
            NotificationFileType.UPLOAD ->  android.R.drawable.stat_sys_upload_done
        }

        notificationBuilder.apply {
            setSmallIcon(icon)
            setContentTitle(message)
            setContentText(fileName)
            setChannelId("elph_channel_download")
            addAction(context.getUndoAction())
            // The maximum is fixed at 100 and a value of 0 shows an indeterminate bar. For
            // example, 0 shows a moving bar and 40 shows the bar 40% full.
            setProgress(100, progress, progress == 0)
        }

        return notificationBuilder.build()
    }

    /**
     * This field is written only by display(progress) and read by buildNotification.
     */
    private var progress: Int = 0

    /**
     * Creates an instance from an id alone, with an empty file name and the DOWNLOAD type.
     */
    constructor(notificationId: Int) : this(
        notificationId = notificationId,
        fileName = "",
        type = NotificationFileType.DOWNLOAD
    )

    fun display(
        progress: Int,
        onNotificationShown: (notificationId:Int) -> Unit = {}
    ) {
        this.progress = progress

        // At 100 or above, the value is stored, but the notification is not shown and
        // onNotificationShown is not called.
        if (progress < 100) {
            display()
            onNotificationShown(notificationId)
        }
    }

    private fun Context.getUndoAction(): NotificationCompat.Action {
        // The intent names no component, so it reaches whichever receivers are registered for this
        // action; the extra tells them which notification was tapped.
        val notifyIntent = Intent().apply {
            putExtra(NOTIFICATION_ID_KEY, notificationId)
            flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
            action = "org.cyberix.android.app.chats.INTERRUPT_ALL_LOADINGS"
        }

        // A random request code keeps each PendingIntent distinct rather than reusing a matching
        // one. FLAG_IMMUTABLE sets the mutability explicitly, which Android 12 and later require.
        val pendingIntent =
            PendingIntent.getBroadcast(
                this,
                Random.nextInt(),
                notifyIntent,
                PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT,
            )

        val actionText = this.getString(R.string.cancel)

        // The action is created with no icon, only the "cancel" text.
        return NotificationCompat.Action(null, actionText, pendingIntent)
    }
}
