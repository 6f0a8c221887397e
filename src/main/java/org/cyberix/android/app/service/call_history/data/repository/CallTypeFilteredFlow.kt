/*
 * Wraps an upstream stream of paged history and filters each PagingData before passing it on.
 * Meeting entries are removed first, then only calls of the chosen type remain.
 */
package org.cyberix.android.app.service.call_history.data.repository

import androidx.paging.PagingData
import androidx.paging.filter
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import org.cyberix.android.app.service.call_history.data.database.entity.CallHistoryItemEntity
import org.cyberix.android.app.service.call_history.domain.entity.CallType

internal class CallTypeFilteredFlow(
    private val upstream: Flow<PagingData<CallHistoryItemEntity>>,
    private val callType: CallType?,
) : Flow<PagingData<CallHistoryItemEntity>> {
    override suspend fun collect(collector: FlowCollector<PagingData<CallHistoryItemEntity>>) {
        // Each PagingData from upstream gets its own pair of filters and is emitted in turn. The
        // filtering runs lazily as pages are loaded downstream.
        upstream.collect { pagingData ->
            collector.emit(
                pagingData
                    .filter(NotMeetingFilter())
                    .filter(CallTypeFilter(callType)),
            )
        }
    }
}
