/*
 * Suspend predicate for PagingData.filter that keeps an entry only if it is a call of the
 * configured type.
 */
package org.cyberix.android.app.service.call_history.data.repository

import org.cyberix.android.app.service.call_history.data.database.entity.CallHistoryItemEntity
import org.cyberix.android.app.service.call_history.domain.entity.CallType

internal class CallTypeFilter(
    private val callType: CallType?,
) : suspend (CallHistoryItemEntity) -> Boolean {
    override suspend fun invoke(value: CallHistoryItemEntity): Boolean {
        // Any non-Call entry is rejected, and a null callType keeps only calls whose type is also
        // null.
        return value is CallHistoryItemEntity.Call && value.type == callType
    }
}
