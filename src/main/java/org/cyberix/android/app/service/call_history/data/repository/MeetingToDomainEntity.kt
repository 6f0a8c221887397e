package org.cyberix.android.app.service.call_history.data.repository

import org.cyberix.android.app.service.call_history.data.database.entity.CallHistoryItemEntity
import org.cyberix.android.app.service.call_history.data.mapper.toDomainEntity
import org.cyberix.android.app.service.call_history.domain.entity.CallHistoryItem

internal object MeetingToDomainEntity {
    /**
     * Maps a stored meeting to its domain form and can be used wherever a suspend function is
     * expected.
     */
    suspend operator fun invoke(meeting: CallHistoryItemEntity.Meeting): CallHistoryItem.Meeting {
        return meeting.toDomainEntity()
    }
}
