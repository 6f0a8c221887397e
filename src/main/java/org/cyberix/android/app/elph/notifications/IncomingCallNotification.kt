/*
 * Builds the ringing-call notification. The inherited build calls buildChannel and
 * buildNotification, and display posts the result under the incoming-call id. A tap opens the
 * caller's intent, and so does the full-screen intent when isNeedShow is set. Two actions start
 * SipService to answer or decline. isNeedToReshow lets a holder compare new call data with this
 * instance, and removeNotification cancels by id without needing an instance.
 */
package org.cyberix.android.app.elph.notifications

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationCompat
import org.cyberix.android.app.elph.ApplicationIpPhone
import org.cyberix.android.app.elph.sip.SipService
import org.cyberix.android.app.elph.sip.SipServiceConstantsKt
import org.cyberix.android.app.ip_phone.R

/** The ringing call: opens intent's screen (full screen when isNeedShow), with answer and decline actions for SipService. */
class IncomingCallNotification(
    private val intent: Intent,
    private val callerName: String,
    private val sipUri: String,
    private val autoAcceptCount: Int,
    private val isNeedShow: Boolean,
) : AbstractNotification() {
    override val notificationId = SipServiceConstantsKt.INCOMING_CALL_NOTIFICATION_ID

    override fun buildChannel(context: Context) =
        NotificationChannel("elph_channel_incoming_call", context.getString(R.string.incoming_call), NotificationManager.IMPORTANCE_HIGH)

    override fun buildNotification(context: Context): Notification {
        // Request code 3 keeps this activity intent apart from the missed-call one, which uses 4.
        // FLAG_UPDATE_CURRENT refreshes the extras of an existing matching PendingIntent.
        val open = PendingIntent.getActivity(context, 3, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        // A count of 3 gives the incoming-call text plus " (3)"; a count of 0 or less adds
        // nothing.
        val text = context.getString(R.string.incoming_call) + if (autoAcceptCount > 0) " ($autoAcceptCount)" else ""
        // The channel id must match the one in buildChannel. setOngoing stops the user from
        // swiping it away, so it is cleared through remove or removeNotification.
        return NotificationCompat.Builder(context, "elph_channel_incoming_call")
            .setSmallIcon(R.drawable.ic_phone)
            .setContentTitle(callerName.ifEmpty { sipUri })
            .setContentText(text)
            .setCategory(NotificationCompat.CATEGORY_CALL)
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setOngoing(true)
            .setContentIntent(open)
            .apply { if (isNeedShow) setFullScreenIntent(open, true) }
            .addAction(0, context.getString(R.string.answer), action(context, "ANSWER_INCOMING_CALL"))
            .addAction(0, context.getString(R.string.decline), action(context, "DECLINE_INCOMING_CALL"))
            .build()
    }

    /**
     * The request code is the action's length, 20 for answer and 21 for decline, and the action
     * name gets the package prefix.
     */
    private fun action(context: Context, action: String) = PendingIntent.getService(
        context, action.length, Intent(context, SipService::class.java).setAction("org.cyberix.android.app.ip_phone.$action"),
        PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
    )

    /**
     * isNeedShow is not part of the comparison.
     */
    fun isNeedToReshow(callerName: String, sipUri: String, autoAcceptCount: Int) =
        this.callerName != callerName || this.sipUri != sipUri || this.autoAcceptCount != autoAcceptCount

    companion object {
        fun removeNotification() =
            (ApplicationIpPhone.getContext().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).cancel(SipServiceConstantsKt.INCOMING_CALL_NOTIFICATION_ID)
    }
}
