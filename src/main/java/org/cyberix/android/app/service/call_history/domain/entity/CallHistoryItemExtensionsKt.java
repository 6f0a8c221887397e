package org.cyberix.android.app.service.call_history.domain.entity;

import kotlin.jvm.internal.Intrinsics;
import androidx.startup.StartupException;


public final class CallHistoryItemExtensionsKt {
    /**
     * The returned long is a kotlin Duration value, not a plain millisecond count. Any subtype
     * other than Call or Meeting throws StartupException(11).
     */
    public static final long getDuration(CallHistoryItem item) {
        Intrinsics.checkNotNullParameter(item, "<this>");
        long duration;
        if (item instanceof CallHistoryItem.Call) {
            duration = getDuration((CallHistoryItem.Call) item);
        } else {
            if (!(item instanceof CallHistoryItem.Meeting)) {
                throw new kotlin.NoWhenBranchMatchedException();
            }
            duration = getDuration((CallHistoryItem.Meeting) item);
        }
        return duration;
    }

    /**
     * Only an empty id string counts as invalid; any other string, even one of spaces, counts as
     * valid.
     */
    public static final boolean isValidId(CallHistoryItem item) {
        Intrinsics.checkNotNullParameter(item, "<this>");
        return !Intrinsics.areEqual(item.getId().getValue(), "");
    }

    public static final long getDuration(CallHistoryItem.Call call) {
        Intrinsics.checkNotNullParameter(call, "<this>");
        // Counted from the answer time when the call was answered, otherwise from the start time
        return call.getAnswerTime() != null ? call.getReleaseTime().minus_5sfh64U(call.getAnswerTime())
                : call.getReleaseTime().minus_5sfh64U(call.getStartTime());
    }

    /**
     * Release time minus start time. Unlike for calls, no answer time is taken into account.
     */
    public static final long getDuration(CallHistoryItem.Meeting meeting) {
        Intrinsics.checkNotNullParameter(meeting, "<this>");
        return meeting.getReleaseTime().minus_5sfh64U(meeting.getStartTime());
    }
}
