/*
 * Fetches a page of call items by offset and limit from the repository's remote data source, using
 * the number query, masked flag and call type fixed at construction; its DTO items match the input
 * type of CallEntityMapper, which the factory supplies alongside it.
 */
package org.cyberix.android.app.service.call_history.data.repository

import org.cyberix.android.app.service.call_history.data.api.dto.CallHistoryItemDto
import org.cyberix.android.app.service.call_history.domain.entity.CallType

internal class RemoteCallsPageLoader(

    private val repository: CallHistoryRepositoryImpl,

    private val numberQuery: String,

    private val isMaskedQuery: Boolean,

    private val callType: CallType

) : suspend (Int, Int) -> Result<List<CallHistoryItemDto.Call>> {

    // Hands back the data source's result as it is.
    override suspend operator fun invoke(offset: Int, limit: Int): Result<List<CallHistoryItemDto.Call>> =

        repository.remoteDataSource.getCallsPage(

            numberQuery,

            isMaskedQuery,

            callType,

            offset,

            limit

        )

}
