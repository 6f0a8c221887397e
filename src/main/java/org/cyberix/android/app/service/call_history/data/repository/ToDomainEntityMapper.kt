package org.cyberix.android.app.service.call_history.data.repository

import org.cyberix.android.app.service.call_history.data.database.entity.CallHistoryItemEntity
import org.cyberix.android.app.service.call_history.data.mapper.CallHistoryItemMapperKt
import org.cyberix.android.app.service.call_history.domain.entity.CallHistoryItem

internal class ToDomainEntityMapper : suspend (CallHistoryItemEntity) -> CallHistoryItem {
    override suspend fun invoke(value: CallHistoryItemEntity): CallHistoryItem {
        return CallHistoryItemMapperKt.toDomainEntity(value)
    }
}
