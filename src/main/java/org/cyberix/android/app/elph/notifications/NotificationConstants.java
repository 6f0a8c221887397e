/*
 * Collects the notification channel id strings, one constant per purpose. It also builds the
 * incoming channel id, whose suffix depends on the importance level passed in.
 */
package org.cyberix.android.app.elph.notifications;

import android.app.NotificationManager;

import androidx.compose.runtime.internal.StabilityInferred;

import org.jetbrains.annotations.NotNull;

@StabilityInferred(parameters = 0)
public final class NotificationConstants {
  public static final int $stable = 0;

  @NotNull
  public static final NotificationConstants INSTANCE = new NotificationConstants();

  @NotNull
  public static final String STATUS_CHANNEL_ID = "elph_channel_status";

  @NotNull
  public static final String CHAT_CHANNEL_ID = "elph_channel_chat";

  @NotNull
  public static final String CONFERENCE_CHANNEL_ID = "elph_channel_conference";

  @NotNull
  public static final String MISSED_CALL_CHANNEL_ID = "elph_channel_missed";

  @NotNull
  public static final String DOWNLOAD_CHANNEL_ID = "elph_channel_download";

  @NotNull
  public static final String CALL_IN_PROGRESS_CHANNEL_ID = "elph_channel_call_in_progress";

  @NotNull
  public final String incomingChannelId(int importance) {
    // Only IMPORTANCE_HIGH gets the high suffix, and every other level, including low and max,
    // maps to default. IMPORTANCE_HIGH yields elph_channel_incoming_importance_high, and
    // IMPORTANCE_LOW yields elph_channel_incoming_importance_default.
    String channelSuffix = "_importance_" + ((importance == NotificationManager.IMPORTANCE_HIGH) ? "high" : "default");
    return "elph_channel_incoming" + channelSuffix;
  }

  private NotificationConstants() {
  }
}
