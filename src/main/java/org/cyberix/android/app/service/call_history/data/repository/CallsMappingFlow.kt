/*
 * Presents a flow of paged database calls as a flow of paged domain calls by wrapping each
 * downstream collector in a CallsMappingCollector.
 */
package org.cyberix.android.app.service.call_history.data.repository

import androidx.paging.PagingData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import org.cyberix.android.app.service.call_history.data.database.entity.CallHistoryItemEntity
import org.cyberix.android.app.service.call_history.domain.entity.CallHistoryItem

class CallsMappingFlow(

    private val upstream: Flow<PagingData<CallHistoryItemEntity.Call>>

): Flow<PagingData<CallHistoryItem.Call>> {

    override suspend fun collect(

        collector: FlowCollector<PagingData<CallHistoryItem.Call>>

    ) {

        // Each collect call collects upstream anew and returns only when upstream completes or
        // fails.
        upstream.collect( CallsMappingCollector(collector) )

    }

}
