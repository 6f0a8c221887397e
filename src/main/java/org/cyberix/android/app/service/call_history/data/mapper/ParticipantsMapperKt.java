/*
 * Copies a meeting participant's number and name between three shapes: the fragment
 * Meeting.Participant, the database entity and the domain item. Four overloads are chosen by
 * argument type.
 */
package org.cyberix.android.app.service.call_history.data.mapper;

import kotlin.jvm.internal.Intrinsics;

import org.cyberix.android.app.service.call_history.data.database.entity.CallHistoryItemEntity;
import org.cyberix.android.app.service.call_history.domain.entity.CallHistoryItem;
import org.cyberix.android.app.service.call_history.fragment.Meeting;

public final class ParticipantsMapperKt {
    public static final CallHistoryItemEntity.Meeting.Participant toDatabaseEntity(Meeting.Participant participant) {
        Intrinsics.checkNotNullParameter(participant, "<this>");
        // The fragment type names the name getter getDisplayName, while the entity and domain
        // types use getName. Only the getter differs; the value is passed through as is, in the
        // same argument order.
        return new CallHistoryItemEntity.Meeting.Participant(participant.getNumber(), participant.getDisplayName());
    }

    public static final CallHistoryItem.Meeting.Participant toDomainEntity(Meeting.Participant participant) {
        Intrinsics.checkNotNullParameter(participant, "<this>");
        return new CallHistoryItem.Meeting.Participant(participant.getNumber(), participant.getDisplayName());
    }

    public static final CallHistoryItemEntity.Meeting.Participant toDatabaseEntity(CallHistoryItem.Meeting.Participant participant) {
        Intrinsics.checkNotNullParameter(participant, "<this>");
        return new CallHistoryItemEntity.Meeting.Participant(participant.getNumber(), participant.getName());
    }

    public static final CallHistoryItem.Meeting.Participant toDomainEntity(CallHistoryItemEntity.Meeting.Participant participant) {
        Intrinsics.checkNotNullParameter(participant, "<this>");
        return new CallHistoryItem.Meeting.Participant(participant.getNumber(), participant.getName());
    }
}
