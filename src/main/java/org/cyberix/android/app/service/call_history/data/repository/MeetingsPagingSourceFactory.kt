/*
 * Builds paging sources for meeting history, using a number query and masking flag fixed at
 * construction. Local and remote page reads, local page saving and mapping through
 * toDatabaseEntity are wired as lambdas onto the repository's data sources. Every created source
 * shares the same pager store, so its state outlives any single source.
 */
package org.cyberix.android.app.service.call_history.data.repository

import androidx.paging.PagingSource
import kotlinx.coroutines.CoroutineScope
import org.cyberix.android.app.service.call_history.data.mapper.toDatabaseEntity
import org.cyberix.android.app.service.call_history.data.paging.CallHistoryPagerState
import org.cyberix.android.app.service.call_history.data.paging.CallHistoryPagingSource
import org.cyberix.android.app.service.common.paging.PagerStore

internal class MeetingsPagingSourceFactory(
    private val store: PagerStore<CallHistoryPagerState>,
    private val repository: CallHistoryRepositoryImpl,
    private val numberQuery: String,
    private val isMaskedQuery: Boolean,
) {
    /**
     * Each call returns a new source because a Paging source cannot be reused after invalidation.
     */
    operator fun invoke(scope: CoroutineScope): PagingSource<*, *> = CallHistoryPagingSource(
        localFetch = { offset, pageSize ->
            repository.localDataSource.getMeetingsPage(
                numberQuery = numberQuery,
                isMasked = isMaskedQuery,
                offset = offset,
                pageSize = pageSize,
            )
        },
        remoteFetch = { offset, limit ->
            repository.remoteDataSource.getMeetingsPage(
                numberQuery = numberQuery,
                isMasked = isMaskedQuery,
                offset = offset,
                limit = limit,
            )
        },
        localSave = { repository.localDataSource.savePage(it) },
        mapper = { toDatabaseEntity() },
        store = store,
    )
}
