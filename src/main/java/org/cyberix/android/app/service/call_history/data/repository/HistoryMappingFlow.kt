/*
 * Exposes any paged history flow as PagingData<Any> by wrapping each downstream collector in a
 * HistoryMappingCollector; collect returns once upstream completes.
 */
package org.cyberix.android.app.service.call_history.data.repository

import androidx.paging.PagingData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class HistoryMappingFlow<T: Any>(

    private val upstream: Flow<PagingData<T>>

): Flow<PagingData<Any>> {

    override suspend fun collect(

        collector: FlowCollector<PagingData<Any>>

    ) {

        upstream.collect( HistoryMappingCollector(collector) )

    }

}
