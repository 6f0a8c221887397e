/*
 * Builds the ongoing, minimum-priority status notification for SIP registration state.
 * buildChannel creates the silent channel "elph_channel_status", and buildNotification uses that
 * same channel id, picking icon, color and text from NotificationStatus and using indicationName
 * as the title. Tapping the notification opens MainActivity.
 */
package org.cyberix.android.app.elph.notifications;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import org.cyberix.android.app.elph.sip.SipServiceConstantsKt;
import org.cyberix.android.app.elph.ui.MainActivity;
import org.cyberix.android.app.ip_phone.R;
import org.jetbrains.annotations.NotNull;

public final class StatusNotification extends AbstractNotification {
    /**
     * The id is fixed, so posting a new instance under it replaces the previous status
     * notification instead of adding another.
     */
    private final int notificationId = SipServiceConstantsKt.REGISTER_STATUS_NOTIFICATION_ID;
    private final NotificationStatus notificationStatus;
    private final String indicationName;

    /**
     * UNKNOWN shares the unregistered text. Because the string resource is a mutable field on the
     * enum constant, setValueStringRes changes the text for every later notification built with
     * that constant.
     */
    public enum NotificationStatus {
        REGISTERED(R.string.registered),
        UNREGISTERED(R.string.unregistered),
        IN_PROCESS(R.string.register_in_process),
        UNKNOWN(R.string.unregistered);

        private int valueStringRes;

        NotificationStatus(int valueStringRes) {
            this.valueStringRes = valueStringRes;
        }

        public int getValueStringRes() {
            return valueStringRes;
        }

        public void setValueStringRes(int valueStringRes) {
            this.valueStringRes = valueStringRes;
        }
    }

    public StatusNotification(NotificationStatus notificationStatus, String indicationName) {
        this.notificationStatus = notificationStatus;
        this.indicationName = indicationName;
    }

    @Override
    @NotNull
    public NotificationChannel buildChannel(@NotNull Context context) {
        // Minimum importance, with lights, vibration, sound and DND bypass all off. Android keeps
        // most channel settings fixed after the channel is first created.
        NotificationChannel channel = new NotificationChannel(
                "elph_channel_status",
                context.getString(R.string.elph_channel),
                NotificationManager.IMPORTANCE_MIN
        );
        channel.enableLights(false);
        channel.enableVibration(false);
        channel.setSound(null, null);
        channel.setBypassDnd(false);

        return channel;
    }


    @Override
    @NotNull
    public Notification buildNotification(@NotNull Context context) {
        String notificationSummaryRegister = context.getString(notificationStatus.getValueStringRes());

        NotificationCompat.Builder builder;
        PendingIntent pendingIntent;
        // REORDER_TO_FRONT brings an existing MainActivity forward instead of stacking a new one.
        // The intent is immutable with request code 1.
        pendingIntent = PendingIntent.getActivity(
                context, 1,
                new Intent(context, MainActivity.class)
                        .addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT),
                PendingIntent.FLAG_IMMUTABLE
        );

        builder = new NotificationCompat.Builder(context, "elph_channel_status");
        // IN_PROCESS matches no case and falls to default, which gives the arrow icon here and the
        // process color below.
        switch (notificationStatus) {
            case REGISTERED:
                builder.setSmallIcon(R.drawable.ic_stat_action_done);
                break;
            case UNREGISTERED:
            case UNKNOWN:
                builder.setSmallIcon(R.drawable.ic_stat_content_clear);
                break;
            default:
                builder.setSmallIcon(R.drawable.ic_stat_navigation_arrow_forward);
                break;
        }

        switch (notificationStatus) {
            case REGISTERED:
                builder.setColor(ContextCompat.getColor(context, R.color.main_green));
                break;
            case UNREGISTERED:
            case UNKNOWN:
                builder.setColor(ContextCompat.getColor(context, R.color.hangup_color));
                break;
            default:
                builder.setColor(ContextCompat.getColor(context, R.color.process_color));
        }
        // A null or empty indicationName becomes an empty title. setOngoing keeps the notification
        // from being swiped away.
        return builder.setContentText(notificationSummaryRegister)
                .setCategory(NotificationCompat.CATEGORY_STATUS)
                .setVibrate(null)
                .setSound(null)
                .setContentTitle(TextUtils.isEmpty(indicationName) ? "" : indicationName)
                .setNumber(0)
                .setBadgeIconType(NotificationCompat.BADGE_ICON_NONE)
                .setOngoing(true)
                .setContentIntent(pendingIntent)
                .setPriority(NotificationCompat.PRIORITY_MIN)
                .build();
    }

    @Override
    public int getNotificationId() {
        return notificationId;
    }

    @NotNull
    public final AbstractNotification regState(boolean state) {
        return this;
    }
}
