/*
 * Builds the ongoing notification shown while a single call is active, posted under the
 * call-in-progress ID from the SIP service constants. As an AbstractNotification subclass it
 * supplies a channel through buildChannel and the notification through buildNotification, and both
 * use the same channel ID string, so the two must change together. Tapping the notification opens
 * the intent passed in, and its one action sends a hang-up request to SipService. isNeedToReshow
 * compares new caller details with the ones captured at construction, and the companion
 * removeNotification cancels the notification by ID without needing an instance.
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

class CallInProgressNotification(
    private val intent: Intent,
    private val callerName: String,
    private val sipUri: String
) : AbstractNotification() {

    /**
     * This is the same constant that removeNotification cancels.
     */
    override val notificationId = SipServiceConstantsKt.CALL_IN_PROGRESS_NOTIFICATION_ID

    /**
     * The channel name reuses the call_stable string, which buildNotification also uses as the
     * content text.
     */
    override fun buildChannel(context: Context): NotificationChannel {
        // Create Elph Notification Channel
        val channel = NotificationChannel(
            "elph_channel_call_in_progress",
            context.getString(R.string.call_stable),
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

        // FLAG_CANCEL_CURRENT cancels any earlier PendingIntent with request code 0 for a matching
        // intent, so the newest intent's extras are delivered; FLAG_IMMUTABLE is required on
        // Android 12 and later.
        val openAppIntent = PendingIntent.getActivity(
            context,
            0,
            intent,
            PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )

        val notification = run {
            val builder = run {
                when {
                    // From Android O a notification needs a channel ID, and older versions use the
                    // constructor without one.
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ->
                        NotificationCompat.Builder(context, "elph_channel_call_in_progress")
                    else -> NotificationCompat.Builder(context)
                }
            }

            with(builder) {
                setStyle(NotificationCompat.DecoratedCustomViewStyle())

                setSmallIcon(R.drawable.ic_phone)

                // Fall back to the SIP URI when the caller has no display name
                val contentTitle = if (callerName.isEmpty())
                    sipUri
                else
                    callerName
                setContentTitle(contentTitle)
                setContentText(context.resources.getString(R.string.call_stable))
                setContentIntent(openAppIntent)
                setCategory(NotificationCompat.CATEGORY_CALL)
                setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                setPriority(NotificationCompat.PRIORITY_HIGH)
                setShowWhen(true)
                setWhen(System.currentTimeMillis())
                // An ongoing notification cannot be swiped away by the user, so it stays until it
                // is cancelled, for example by removeNotification.
                setOngoing(true)
                // These null values take effect before Android O; from O on, the channel's
                // settings govern sound and vibration.
                setVibrate(null)
                setSound(null)
                addAction(getStartOutgoingCallAction(context))
                setColor(context.resources.getColor(R.color.colorPrimary, null))
            }

            builder.build()
        }

        return notification
    }

    /**
     * The action has no icon (0). Its PendingIntent starts SipService with the hang-up action
     * string, and FLAG_CANCEL_CURRENT replaces an earlier service PendingIntent that has the same
     * request code and action.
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
     * This is true when either value differs by content. For example, if the name was "Bob" and
     * the URI changes from "sip:1@a" to "sip:2@a", the second test makes it true.
     */
    fun isNeedToReshow(callerName: String, sipUri: String): Boolean {
        return !this.callerName.equals(callerName) || !this.sipUri.equals(sipUri)
    }

    /**
     * Returns this same instance whatever registered is, so a call chain keeps this notification.
     */
    fun regState(registered: Boolean): AbstractNotification {
        return this
    }

    companion object {
        /**
         * Gets the application context from ApplicationIpPhone, so it needs no Context argument.
         */
        fun removeNotification() {
            val notificationManager =
                ApplicationIpPhone.getContext().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            notificationManager.cancel(SipServiceConstantsKt.CALL_IN_PROGRESS_NOTIFICATION_ID)
        }
    }
}
