/*
 * Routes call history conversions by checking whether each value is a Call or a Meeting and
 * handing it to the matching subtype mapper, CallMapperKt or MeetingMapperKt. merge combines two
 * stored entities of the same subtype. The conversions go from DTO to entity, from DTO to domain
 * item, from domain item to entity, and from entity to domain item.
 */
package org.cyberix.android.app.service.call_history.data.mapper;

import kotlin.jvm.internal.Intrinsics;


import org.cyberix.android.app.service.call_history.data.api.dto.CallHistoryItemDto;
import org.cyberix.android.app.service.call_history.data.database.entity.CallHistoryItemEntity;
import org.cyberix.android.app.service.call_history.domain.entity.CallHistoryItem;

public final class CallHistoryItemMapperKt {
    /**
     * The shared type parameter does not stop a Call and a Meeting being passed together, since T
     * can be inferred as the base type. Such a mix, or any pair that is not both Call or both
     * Meeting, fails at runtime with IllegalStateException.
     */
    public static final <T extends CallHistoryItemEntity> CallHistoryItemEntity merge(T entity, T other) {
        Intrinsics.checkNotNullParameter(entity, "<this>");
        Intrinsics.checkNotNullParameter(other, "other");
        CallHistoryItemEntity merged;
        if (entity instanceof CallHistoryItemEntity.Call && other instanceof CallHistoryItemEntity.Call) {
            merged = CallMapperKt.merge((CallHistoryItemEntity.Call) entity, (CallHistoryItemEntity.Call) other);
        } else {
            // This branch is also reached when only one argument is a Call, so a Call paired with
            // a Meeting ends here and throws.
            if (!(entity instanceof CallHistoryItemEntity.Meeting)
                    || !(other instanceof CallHistoryItemEntity.Meeting)) {
                throw new IllegalStateException("different types of call history items".toString());
            }
            merged = MeetingMapperKt.merge((CallHistoryItemEntity.Meeting) entity,
                    (CallHistoryItemEntity.Meeting) other);
        }
        return merged;
    }

    /**
     * ownNumber is used only for calls; meetings are converted without it. Any subtype other than
     * Call or Meeting throws NoWhenBranchMatchedException.
     */
    public static final CallHistoryItemEntity toDatabaseEntity(CallHistoryItemDto dto, String ownNumber) {
        // Both null checks run before dispatch, so a null ownNumber fails even when the DTO is a
        // meeting that never uses it.
        Intrinsics.checkNotNullParameter(dto, "<this>");
        Intrinsics.checkNotNullParameter(ownNumber, "ownNumber");
        CallHistoryItemEntity entity;
        if (dto instanceof CallHistoryItemDto.Call) {
            // getCall exposes the wrapped value that the subtype mapper takes.
            entity = CallMapperKt.toDatabaseEntity(((CallHistoryItemDto.Call) dto).getCall(), ownNumber);
        } else {
            if (!(dto instanceof CallHistoryItemDto.Meeting)) {
                throw new kotlin.NoWhenBranchMatchedException();
            }
            entity = MeetingMapperKt.toDatabaseEntity(((CallHistoryItemDto.Meeting) dto).getMeeting());
        }
        return entity;
    }

    /**
     * As in toDatabaseEntity, ownNumber is handed only to the call mapper. The meeting branch
     * ignores it, though it must still be non-null.
     */
    public static final CallHistoryItem toDomainEntity(CallHistoryItemDto dto, String ownNumber) {
        Intrinsics.checkNotNullParameter(dto, "<this>");
        Intrinsics.checkNotNullParameter(ownNumber, "ownNumber");
        CallHistoryItem item;
        if (dto instanceof CallHistoryItemDto.Call) {
            item = CallMapperKt.toDomainEntity(((CallHistoryItemDto.Call) dto).getCall(), ownNumber);
        } else {
            if (!(dto instanceof CallHistoryItemDto.Meeting)) {
                throw new kotlin.NoWhenBranchMatchedException();
            }
            item = MeetingMapperKt.toDomainEntity(((CallHistoryItemDto.Meeting) dto).getMeeting());
        }
        return item;
    }

    /**
     * isRead reaches both subtype mappers unchanged. Domain subtypes other than Call or Meeting
     * throw NoWhenBranchMatchedException.
     */
    public static final CallHistoryItemEntity toNewDatabaseEntity(CallHistoryItem item, boolean isRead) {
        Intrinsics.checkNotNullParameter(item, "<this>");
        CallHistoryItemEntity entity;
        if (item instanceof CallHistoryItem.Call) {
            entity = CallMapperKt.toNewDatabaseEntity((CallHistoryItem.Call) item, isRead);
        } else {
            if (!(item instanceof CallHistoryItem.Meeting)) {
                throw new kotlin.NoWhenBranchMatchedException();
            }
            entity = MeetingMapperKt.toNewDatabaseEntity((CallHistoryItem.Meeting) item, isRead);
        }
        return entity;
    }

    /**
     * Any subtype other than Call or Meeting throws NoWhenBranchMatchedException, as in the other
     * dispatchers.
     */
    public static final CallHistoryItem toDomainEntity(CallHistoryItemEntity entity) {
        Intrinsics.checkNotNullParameter(entity, "<this>");
        CallHistoryItem item;
        if (entity instanceof CallHistoryItemEntity.Call) {
            item = CallMapperKt.toDomainEntity((CallHistoryItemEntity.Call) entity);
        } else {
            if (!(entity instanceof CallHistoryItemEntity.Meeting)) {
                throw new kotlin.NoWhenBranchMatchedException();
            }
            item = MeetingMapperKt.toDomainEntity((CallHistoryItemEntity.Meeting) entity);
        }
        return item;
    }
}
