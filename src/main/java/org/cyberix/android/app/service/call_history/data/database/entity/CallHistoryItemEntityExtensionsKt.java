/*
 * Derives the domain type tag and the typed identifier of a stored call history entity by checking
 * whether it is a Call or a Meeting.
 */
package org.cyberix.android.app.service.call_history.data.database.entity;

import kotlin.jvm.internal.Intrinsics;


import org.cyberix.android.app.service.call_history.domain.entity.CallHistoryItem;

public final class CallHistoryItemEntityExtensionsKt {
    /**
     * Only Call and Meeting are expected; any other subtype throws NoWhenBranchMatchedException.
     */
    public static final CallHistoryItem.Type getType(CallHistoryItemEntity entity) {
        Intrinsics.checkNotNullParameter(entity, "<this>");
        CallHistoryItem.Type type;
        if (entity instanceof CallHistoryItemEntity.Call) {
            type = CallHistoryItem.Type.CALL;
        } else {
            if (!(entity instanceof CallHistoryItemEntity.Meeting)) {
                throw new kotlin.NoWhenBranchMatchedException();
            }
            type = CallHistoryItem.Type.MEETING;
        }
        return type;
    }

    /**
     * Works on the base type by going through getType, so it throws the same exception for other
     * subtypes. The two overloads below skip the check because the argument's static type already
     * fixes the tag.
     */
    public static final CallHistoryItem.ID getTypedId(CallHistoryItemEntity entity) {
        Intrinsics.checkNotNullParameter(entity, "<this>");
        return new CallHistoryItem.ID(getType(entity), entity.getId());
    }

    public static final CallHistoryItem.ID getTypedId(CallHistoryItemEntity.Call call) {
        Intrinsics.checkNotNullParameter(call, "<this>");
        return new CallHistoryItem.ID(CallHistoryItem.Type.CALL, call.getId());
    }

    public static final CallHistoryItem.ID getTypedId(CallHistoryItemEntity.Meeting meeting) {
        Intrinsics.checkNotNullParameter(meeting, "<this>");
        return new CallHistoryItem.ID(CallHistoryItem.Type.MEETING, meeting.getId());
    }
}
