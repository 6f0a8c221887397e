package org.cyberix.android.app.elph.notifications

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import org.cyberix.android.app.elph.ApplicationIpPhone

/** A notification of the app: its channel, its content and its fixed id; shown and removed with the application context. */
abstract class AbstractNotification {
    abstract val notificationId: Int

    abstract fun buildChannel(context: Context): NotificationChannel

    abstract fun buildNotification(context: Context): Notification

    /** Creates the channel and builds the notification without posting it (e.g. for startForeground). */
    fun build(): Notification {
        val context = ApplicationIpPhone.getContext()
        manager(context).createNotificationChannel(buildChannel(context))
        return buildNotification(context)
    }

    fun display() = manager(ApplicationIpPhone.getContext()).notify(notificationId, build())

    fun remove() = manager(ApplicationIpPhone.getContext()).cancel(notificationId)

    private fun manager(context: Context) = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
}
