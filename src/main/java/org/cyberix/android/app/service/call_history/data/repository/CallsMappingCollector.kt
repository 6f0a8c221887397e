/*
 * Receives paged database call entities and forwards each PagingData downstream with every call
 * mapped to its domain form; CallsMappingFlow makes one for each collection.
 */
package org.cyberix.android.app.service.call_history.data.repository

import androidx.paging.PagingData
import androidx.paging.map
import kotlinx.coroutines.flow.FlowCollector
import org.cyberix.android.app.service.call_history.data.database.entity.CallHistoryItemEntity
import org.cyberix.android.app.service.call_history.data.mapper.toDomainEntity
import org.cyberix.android.app.service.call_history.domain.entity.CallHistoryItem

class CallsMappingCollector(

    private val collector: FlowCollector<PagingData<CallHistoryItem.Call>>

): FlowCollector<PagingData<CallHistoryItemEntity.Call>> {

    override suspend fun emit(value: PagingData<CallHistoryItemEntity.Call>) {

        // PagingData.map converts items as their pages arrive, not all at once here.
        collector.emit(
            value.map { it.toDomainEntity() }
        )

    }

}
