/*
 * Forwards each PagingData of any history item type downstream after mapping its items with
 * HistoryItemMapper, yielding PagingData<Any>.
 */
package org.cyberix.android.app.service.call_history.data.repository

import androidx.paging.PagingData
import androidx.paging.map
import kotlinx.coroutines.flow.FlowCollector

class HistoryMappingCollector<T: Any>(

    private val collector: FlowCollector<PagingData<Any>>

): FlowCollector<PagingData<T>> {

    override suspend fun emit(value: PagingData<T>) {

        collector.emit(
            value.map(HistoryItemMapper)
        )

    }

}
