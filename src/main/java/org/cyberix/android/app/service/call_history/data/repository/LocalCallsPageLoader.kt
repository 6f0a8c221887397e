/*
 * Loads a page of stored calls by offset and limit from the repository's local data source,
 * filtered by the number query, masked flag and call type fixed at construction; the factory pairs
 * it with a remote loader given the same filter values.
 */
package org.cyberix.android.app.service.call_history.data.repository

import org.cyberix.android.app.service.call_history.data.database.entity.CallHistoryItemEntity
import org.cyberix.android.app.service.call_history.domain.entity.CallType

internal class LocalCallsPageLoader(

    private val repository: CallHistoryRepositoryImpl,

    private val numberQuery: String,

    private val isMaskedQuery: Boolean,

    private val callType: CallType

) : suspend (Int, Int) -> Result<List<CallHistoryItemEntity.Call>> {

    // Hands back the data source's result as it is.
    override suspend operator fun invoke(offset: Int, limit: Int): Result<List<CallHistoryItemEntity.Call>> =

        repository.localDataSource.getCallsPage(

            numberQuery,

            isMaskedQuery,

            callType,

            offset,

            limit

        )

}
