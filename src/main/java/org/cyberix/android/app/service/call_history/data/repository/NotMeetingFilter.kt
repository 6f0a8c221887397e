/*
 * Suspend predicate for PagingData.filter that drops Meeting entries and keeps every other history
 * entry, including calls.
 */
package org.cyberix.android.app.service.call_history.data.repository

import org.cyberix.android.app.service.call_history.data.database.entity.CallHistoryItemEntity

internal class NotMeetingFilter : suspend (CallHistoryItemEntity) -> Boolean {
    override suspend fun invoke(value: CallHistoryItemEntity): Boolean {
        return value !is CallHistoryItemEntity.Meeting
    }
}
