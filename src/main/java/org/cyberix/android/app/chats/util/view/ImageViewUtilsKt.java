package org.cyberix.android.app.chats.util.view;

import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import kotlin.jvm.internal.Intrinsics;

import org.cyberix.android.app.chats.messages.payloads.MessagePayload;
import org.cyberix.android.app.ip_phone.R;
import org.jetbrains.annotations.NotNull;

/**
 * Extension functions that help to work with the views connected with messages
 */
public final class ImageViewUtilsKt {
    /**
     * Picks the delivery icon. The order matters: unsynced always shows the clock, and admin
     * always shows the double check. Otherwise a single check shows only while the room is not a
     * known group (null counts as not a group) and unread is true or null.
     */
    public static final void setReadingStatusForMessage(@NotNull ImageView $this$setReadingStatusForMessage, @NotNull MessagePayload payload, boolean isAdmin, Boolean isRoomGroup) {
        Intrinsics.checkNotNullParameter($this$setReadingStatusForMessage, "<this>");
        Intrinsics.checkNotNullParameter(payload, "payload");
        // The tint is applied in every branch, so all four icons share colorPrimary.
        $this$setReadingStatusForMessage.setColorFilter(ContextCompat.getColor($this$setReadingStatusForMessage.getContext(), R.color.colorPrimary));
        if (!payload.getMessageEntity().getSynced()) {
            $this$setReadingStatusForMessage.setImageResource(R.drawable.ic_time);
            $this$setReadingStatusForMessage.setContentDescription($this$setReadingStatusForMessage.getContext().getString(R.string.during));
        } else if (isAdmin) {
            $this$setReadingStatusForMessage.setImageResource(R.drawable.ic_double_done);
            $this$setReadingStatusForMessage.setContentDescription($this$setReadingStatusForMessage.getContext().getString(R.string.received));
        } else if (!Intrinsics.areEqual(isRoomGroup, true) && !Intrinsics.areEqual(payload.getMessageEntity().getUnread(), false)) {
            $this$setReadingStatusForMessage.setImageResource(R.drawable.ic_done);
            $this$setReadingStatusForMessage.setContentDescription($this$setReadingStatusForMessage.getContext().getString(R.string.sent));
        } else {
            $this$setReadingStatusForMessage.setImageResource(R.drawable.ic_double_done);
            $this$setReadingStatusForMessage.setContentDescription($this$setReadingStatusForMessage.getContext().getString(R.string.received));
        }

    }
}
