/*
 * Builds a CallHistoryPagingSource for the call history, wired to the repository's remote and
 * local data sources. The page loader and the server page loads both get the same number query,
 * masking flag and call type, so they work on one filter. Pages are fetched by offset and limit,
 * saved to the local database, and converted with a mapping built from the repository's own
 * number. Pager state is kept in the supplied store.
 */
package org.cyberix.android.app.service.call_history.data.repository

import androidx.paging.PagingSource
import kotlinx.coroutines.CoroutineScope
import org.cyberix.android.app.service.call_history.data.database.entity.CallHistoryItemEntity
import org.cyberix.android.app.service.call_history.data.mapper.toDatabaseEntity
import org.cyberix.android.app.service.call_history.data.paging.CallHistoryPagerState
import org.cyberix.android.app.service.call_history.data.paging.CallHistoryPagingSource
import org.cyberix.android.app.service.call_history.domain.entity.CallType
import org.cyberix.android.app.service.common.paging.PagerStore

internal class HistoryPagingSourceFactory(
    private val store: PagerStore<CallHistoryPagerState>,
    private val repository: CallHistoryRepositoryImpl,
    private val numberQuery: String?,
    private val isMaskedQuery: Boolean,
    private val callType: CallType?,
) : (CoroutineScope) -> PagingSource<Int, CallHistoryItemEntity> {

    /**
     * Returns a new source on every call, because Paging needs a fresh PagingSource after each
     * invalidation. All the sources share the one store.
     */
    override fun invoke(scope: CoroutineScope): PagingSource<Int, CallHistoryItemEntity> {
        return CallHistoryPagingSource(
            statePageLoader = HistoryPageLoaderFactory(
                repository = repository,
                numberQuery = numberQuery,
                isMaskedQuery = isMaskedQuery,
                callType = callType,
            ),
            // Loads a page of history from the server
            loadPage = { offset, limit ->
                repository.remoteDataSource.getHistoryPage(numberQuery, isMaskedQuery, callType, offset, limit)
            },
            // Stores a loaded page in the local database
            savePageLocal = { page ->
                repository.localDataSource.savePage(page)
            },
            saveWrapperMapper = { toDatabaseEntity(repository.ownNumber) },
            store = store,
        )
    }
}
