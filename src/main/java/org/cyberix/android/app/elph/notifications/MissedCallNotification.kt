/*
 * Posts the missed-call notification under a fixed id, so each new post replaces the previous one;
 * the count and the last caller come from the constructor.
 */
package org.cyberix.android.app.elph.notifications

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationCompat
import org.cyberix.android.app.elph.journal.domain.model.CallType
import org.cyberix.android.app.elph.sip.SipServiceConstantsKt
import org.cyberix.android.app.ip_phone.R

/** Missed (or redirected, blocked) calls since the last look: the last caller and the count. */
class MissedCallNotification(
    private val intent: Intent,
    private val callerName: String,
    private val sipUri: String,
    private val startTimestampMillis: Long,
    private val callType: CallType,
    private val count: Int,
) : AbstractNotification() {
    override val notificationId = SipServiceConstantsKt.MISSED_CALL_NOTIFICATION_ID

    /**
     * The channel id must match the builder's in buildNotification.
     */
    override fun buildChannel(context: Context) =
        NotificationChannel("elph_channel_missed", context.getString(R.string.missed_calls), NotificationManager.IMPORTANCE_HIGH)

    /**
     * A count of 1 shows the plain text, while 3 appends " (3)" and sets the badge number. The
     * shown time is the call start, auto-cancel removes the notification on tap, and request code
     * 4 keeps its PendingIntent apart from the incoming call's 3.
     */
    override fun buildNotification(context: Context): Notification = NotificationCompat.Builder(context, "elph_channel_missed")
        .setSmallIcon(R.drawable.ic_missed_call)
        .setContentTitle(callerName.ifEmpty { sipUri })
        .setContentText(context.getString(R.string.missed_call) + if (count > 1) " ($count)" else "")
        .setWhen(startTimestampMillis)
        .setNumber(count)
        .setAutoCancel(true)
        .setContentIntent(PendingIntent.getActivity(context, 4, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE))
        .build()
}
