/*
 * Converts one remote call item into its database call entity, for the paging sources that the
 * factory builds.
 */
package org.cyberix.android.app.service.call_history.data.repository

import org.cyberix.android.app.service.call_history.data.api.dto.CallHistoryItemDto
import org.cyberix.android.app.service.call_history.data.database.entity.CallHistoryItemEntity
import org.cyberix.android.app.service.call_history.data.mapper.toDatabaseEntity

internal class CallEntityMapper(

    private val repository: CallHistoryRepositoryImpl

): (CallHistoryItemDto.Call) -> CallHistoryItemEntity.Call {

    override operator fun invoke(dto: CallHistoryItemDto.Call) =

        dto.call.toDatabaseEntity(repository.ownNumber)

}
