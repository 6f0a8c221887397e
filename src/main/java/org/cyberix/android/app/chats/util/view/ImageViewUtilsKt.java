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
     * Picks the delivery icon. The order matters: unsynced always shows the clock, and the
     * saved-messages room always shows the double check. Otherwise a single check shows only while
     * the message is not known to be read (null counts as not read) and unread is true or null.
     */
    public static final void setReadingStatusForMessage(@NotNull ImageView imageView, @NotNull MessagePayload payload, boolean isSavedMessageRoom, Boolean isMessageRead) {
        Intrinsics.checkNotNullParameter(imageView, "<this>");
        Intrinsics.checkNotNullParameter(payload, "payload");
        // The tint is applied in every branch, so all four icons share colorPrimary.
        imageView.setColorFilter(ContextCompat.getColor(imageView.getContext(), R.color.colorPrimary));
        if (!payload.getMessageEntity().getSynced()) {
            imageView.setImageResource(R.drawable.ic_time);
            imageView.setContentDescription(imageView.getContext().getString(R.string.during));
        } else if (isSavedMessageRoom) {
            imageView.setImageResource(R.drawable.ic_double_done);
            imageView.setContentDescription(imageView.getContext().getString(R.string.received));
        } else if (!Intrinsics.areEqual(isMessageRead, true) && !Intrinsics.areEqual(payload.getMessageEntity().getUnread(), false)) {
            imageView.setImageResource(R.drawable.ic_done);
            imageView.setContentDescription(imageView.getContext().getString(R.string.sent));
        } else {
            imageView.setImageResource(R.drawable.ic_double_done);
            imageView.setContentDescription(imageView.getContext().getString(R.string.received));
        }

    }
}
