/*
 * Loads a page of stored history entities by offset and limit from the repository's local data
 * source through getHistoryPage, filtered by the number query, masked flag and call type fixed at
 * construction; items are the general entity type, not only calls.
 */
package org.cyberix.android.app.service.call_history.data.repository

import org.cyberix.android.app.service.call_history.data.database.entity.CallHistoryItemEntity
import org.cyberix.android.app.service.call_history.domain.entity.CallType

internal class LocalHistoryPageLoader(

    private val repository: CallHistoryRepositoryImpl,

    private val numberQuery: String,

    private val isMaskedQuery: Boolean,

    private val callType: CallType

) : suspend (Int, Int) -> Result<List<CallHistoryItemEntity>> {

    // Hands back the data source's result as it is.
    override suspend operator fun invoke(offset: Int, limit: Int): Result<List<CallHistoryItemEntity>> =

        repository.localDataSource.getHistoryPage(

            numberQuery,

            isMaskedQuery,

            callType,

            offset,

            limit

        )

}
