/*
 * Builds the ongoing notification shown during a conference call, posted under the conference-call
 * ID. Like the call-in-progress notification, it provides its channel through buildChannel and the
 * notification through buildNotification, and both must use the same channel ID string. Its title
 * and text come only from string resources, so the only input is the intent that a tap opens.
 * getStartOutgoingCallAction builds a hang-up action aimed at SipService, and the companion
 * removeNotification cancels the notification by ID.
 */
package org.cyberix.android.app.elph.notifications

import android.annotation.SuppressLint
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Build
import androidx.core.app.NotificationCompat
import org.cyberix.android.app.elph.ApplicationIpPhone
import org.cyberix.android.app.elph.sip.SipService
import org.cyberix.android.app.elph.sip.SipServiceConstantsKt
import org.cyberix.android.app.ip_phone.R

class ConferenceNotification(
    private val intent: Intent
) : AbstractNotification() {

    override val notificationId = SipServiceConstantsKt.CONFERENCE_CALL_NOTIFICATION_ID

    /**
     * The channel ID here must match the one given to the builder in buildNotification, or on
     * Android O and later the notification is posted to a channel that was never created.
     */
    override fun buildChannel(context: Context): NotificationChannel {
        // Create Elph Notification Channel
        val channel =
            NotificationChannel(
                "elph_channel_conference",
                context.getString(R.string.title_conference),
                NotificationManager.IMPORTANCE_DEFAULT
            )
        channel.setShowBadge(false)

        // Make notification appear on the user's lock screen
        channel.lockscreenVisibility = Notification.VISIBILITY_PUBLIC

        // Set vibration to true
        channel.enableVibration(true)

        channel.lightColor = Color.GREEN

        return channel
    }

    @SuppressLint("ResourceAsColor")
    override fun buildNotification(context: Context): Notification {

        // Because request code 0 and FLAG_CANCEL_CURRENT are used, a rebuilt notification replaces
        // the previous PendingIntent for a matching intent. FLAG_IMMUTABLE is required on Android
        // 12 and later.
        val openAppIntent = PendingIntent.getActivity(
            context,
            0,
            intent,
            PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )

        val notification = run {
            val builder = run {
                // The channel-less constructor covers versions before O, where channels do not
                // exist.
                when {
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ->
                        NotificationCompat.Builder(context, "elph_channel_conference")
                    else -> NotificationCompat.Builder(context)
                }
            }

            with(builder) {
                setStyle(NotificationCompat.DecoratedCustomViewStyle())

                setSmallIcon(R.drawable.ic_phone)

                setContentTitle(
                    context.resources.getString(R.string.title_conference)
                )
                setContentText(
                    context.resources.getString(
                        R.string.call_stable
                    )
                )
                setContentIntent(openAppIntent)
                setCategory(NotificationCompat.CATEGORY_CALL)
                setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                setPriority(NotificationCompat.PRIORITY_HIGH)
                setShowWhen(true)
                setWhen(System.currentTimeMillis())
                // The notification is ongoing, so the user cannot dismiss it, and it stays until
                // its ID is cancelled.
                setOngoing(true)
                // Before Android O these nulls turn off sound and vibration, and from O on the
                // channel's settings apply instead.
                setVibrate(null)
                setSound(null)
                setColor(context.resources.getColor(R.color.colorPrimary, null))
            }

            builder.build()
        }

        return notification
    }

    /**
     * The PendingIntent starts SipService with the hang-up action string, and the action shows the
     * call_active_hang_up text with no icon.
     */
    fun getStartOutgoingCallAction(context: Context): NotificationCompat.Action {
        val startOutgoingIntent = Intent(context, SipService::class.java)
        startOutgoingIntent.action = "org.cyberix.android.app.ip_phone.HANGUP_CURRENT_CALL"
        val title = context.resources.getString(R.string.call_active_hang_up)
        return NotificationCompat.Action.Builder(
            0,
            title,
            PendingIntent.getService(
                context,
                0,
                startOutgoingIntent,
                PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
        ).build()
    }

    /**
     * Returns this instance as it is, for any value of registered.
     */
    fun regState(registered: Boolean): AbstractNotification {
        return this
    }

    companion object {
        /**
         * Cancelling by the constant ID removes whatever notification is posted under it, using
         * the application context from ApplicationIpPhone.
         */
        fun removeNotification() {
            val notificationManager =
                ApplicationIpPhone.getContext().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            notificationManager.cancel(SipServiceConstantsKt.CONFERENCE_CALL_NOTIFICATION_ID)
        }
    }
}
