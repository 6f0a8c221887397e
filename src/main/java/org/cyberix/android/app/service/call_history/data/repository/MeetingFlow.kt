/*
 * Turns a stream of paged database history entries into paged domain items. It applies
 * MeetingMapping to every entry of each PagingData as it arrives from upstream.
 */
package org.cyberix.android.app.service.call_history.data.repository

import androidx.paging.PagingData
import androidx.paging.map
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import org.cyberix.android.app.service.call_history.data.database.entity.CallHistoryItemEntity
import org.cyberix.android.app.service.call_history.domain.entity.CallHistoryItem

internal class MeetingFlow(
    private val upstream: Flow<PagingData<CallHistoryItemEntity>>,
) : Flow<PagingData<CallHistoryItem>> {

    override suspend fun collect(collector: FlowCollector<PagingData<CallHistoryItem>>) {
        // Nothing is filtered here, so every entry type reaches the mapping, which runs as pages
        // load downstream.
        upstream.collect { pagingData ->
            collector.emit(pagingData.map(MeetingMapping))
        }
    }
}
