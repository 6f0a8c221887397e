/*
 * Runnable that moves the SIP service to the foreground with a registration-status notification
 * built from a status and an indication text. On Android 13 and later it also passes the service's
 * required foreground type. Exceptions from startForeground are logged and not rethrown, but a
 * null notification throws a RuntimeException.
 */
package org.cyberix.android.app.elph.sip

import android.app.Notification
import android.os.Build

import org.cyberix.android.app.elph.notifications.StatusNotification
import org.cyberix.android.app.logging.Logger

class RunnableStartForeground(
    status: StatusNotification.NotificationStatus,
    indication: String,
    private val sipService: SipService
): Runnable {

    companion object {
        val TAG = "RunnableStartForeground"
    }

    var notification: Notification? = StatusNotification(status, indication).build()

    override fun run() {
        notification?.let { notification ->
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    // The id is shared by both branches, so reruns replace the same foreground
                    // notification.
                    sipService.startForeground(
                        SipServiceConstantsKt.REGISTER_STATUS_NOTIFICATION_ID,
                        notification,
                        sipService.requireForegroundType
                    )
                } else {
                    sipService.startForeground(SipServiceConstantsKt.REGISTER_STATUS_NOTIFICATION_ID, notification)
                }
            } catch (e: Exception) {
                Logger.e(TAG, "Service can`t startForeground:", e)
            }
        } ?: run { throw RuntimeException("startForeground notification is null") }
    }

    /**
     * This only replaces the stored notification, and the change is shown the next time run() is
     * called.
     */
    fun setNotification(status: StatusNotification.NotificationStatus, indication: String) {
        notification = StatusNotification(status, indication).build()
    }
}
