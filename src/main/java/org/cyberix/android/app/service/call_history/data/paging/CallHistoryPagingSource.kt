/*
 * Loads call history pages by offset, preferring the remote provider and falling back to the local
 * one once a remote failure is recorded in the shared store. A remote page is mapped to entities,
 * passed to saver and returned. A remote failure or timeout stores the error in fetchError and
 * returns Invalid, so Paging discards this source and its replacement, reading the same store,
 * loads locally. A local failure becomes a plain Error carrying the earlier remote error as
 * suppressed. Keys are item offsets, starting at zero.
 */
package org.cyberix.android.app.service.call_history.data.paging

import androidx.paging.PagingSource
import androidx.paging.PagingState
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.withTimeout
import kotlin.coroutines.cancellation.CancellationException
import org.cyberix.android.app.logging.Logger
import org.cyberix.android.app.service.call_history.data.api.dto.CallHistoryItemDto
import org.cyberix.android.app.service.call_history.data.database.entity.CallHistoryItemEntity
import org.cyberix.android.app.service.common.paging.PagerStore
import kotlin.time.Duration
import kotlin.time.Duration.Companion.seconds

/**
 *  Вариант с загрузкой данных из нескольких источников.
 */
class CallHistoryPagingSource<Entity : CallHistoryItemEntity, Dto : CallHistoryItemDto>(
    private val localPageProvider: suspend (limit: Int, offset: Int) -> Result<List<Entity>>,
    internal val remotePageProvider: suspend (limit: Int, offset: Int) -> Result<List<Dto>>,
    private val saver: suspend (List<Entity>) -> Unit,
    private val mapper: (Dto) -> Entity,
    private val store: PagerStore<CallHistoryPagerState>,
    private val requestTimeout: Duration = 10.seconds,
) : PagingSource<Int, Entity>() {

    /**
     * A fixed hash tags the log lines so messages from successive source instances can be told
     * apart.
     */
    private val logHash = hashCode()

    init {
        Logger.d("CallHistory", "PagingSource#$logHash created")
    }

    private fun onFailureLoadFromLocalDataSource(err: Throwable): LoadResult<Int, Entity> {
        // Attaches the remote error as suppressed so the Error result reports both failures.
        store.fetchError?.let { err.addSuppressed(it) }
        return LoadResult.Error(err)
    }

    private fun onFailureLoadFromRemoteDataSource(err: Throwable): LoadResult<Int, Entity> {
        store.fetchError = err
        // Invalid makes Paging drop this source, and the recorded error steers its replacement to
        // local data.
        return LoadResult.Invalid()
    }

    private fun onSuccessLoadFromLocalDataSource(
        data: List<Entity>,
        offset: Int,
        limit: Int,
    ): LoadResult<Int, Entity> {
        val prevKey = offset - limit
        val nextKey = offset + limit
        return LoadResult.Page(
            data = data,
            prevKey = when {
                offset <= 0 -> null
                prevKey < 0 -> 0
                else -> prevKey
            },
            nextKey = if (data.size < limit) null else nextKey,
            itemsBefore = offset,
        ).also {
            Logger.d(
                "CallHistory",
                "PagingSource#$logHash: a new page from the local data source (offset = $offset, limit = $limit): $it"
            )
        }
    }

    private suspend fun onSuccessLoadFromRemoteDataSource(
        data: List<Entity>,
        offset: Int,
        limit: Int,
    ): LoadResult<Int, Entity> {
        val prevKey = (offset - limit).let { if (it < 0) 0 else it }
        val nextKey = offset + limit
        // Saves before returning so the rows exist locally for later fallback loads.
        saver(data)
        return LoadResult.Page(
            data = data,
            prevKey = if (offset <= 0) null else prevKey,
            nextKey = if (data.size < limit) null else nextKey,
            itemsBefore = offset,
        ).also {
            Logger.d(
                "CallHistory",
                "PagingSource#$logHash: a new page from the remote data source (offset = $offset, limit = $limit): $it"
            )
        }
    }

    private suspend inline fun <T> waitResponse(
        timeout: Duration,
        crossinline block: suspend () -> Result<T>,
    ): Result<T> {
        return runCatching {
            withTimeout(timeout) { block() }
        }.getOrElse {
            // Only timeouts turn into failures, and other cancellations are rethrown so
            // cancellation of the caller still propagates.
            if (it is CancellationException && it !is TimeoutCancellationException) throw it
            Result.failure(it)
        }
    }

    override fun getRefreshKey(state: PagingState<Int, Entity>): Nothing? {
        // Null makes refreshes restart from offset 0.
        return null
    }

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, Entity> {
        val offset = params.key ?: 0
        val limit = params.loadSize
        // While an error is recorded, loads skip the network and read local pages.
        if (store.fetchError != null) {
            val pageFromLocalDataSource = localPageProvider(limit, offset)
            return pageFromLocalDataSource.fold(
                onSuccess = { onSuccessLoadFromLocalDataSource(it, offset, limit) },
                onFailure = { onFailureLoadFromLocalDataSource(it) },
            )
        } else {
            val pageFromRemoteDataSource = waitResponse(requestTimeout) {
                remotePageProvider(limit, offset)
            }
            return pageFromRemoteDataSource.fold(
                onSuccess = { page ->
                    onSuccessLoadFromRemoteDataSource(page.map { mapper(it) }, offset, limit)
                },
                onFailure = {
                    Logger.e("CallHistory", "connection lost")
                    Logger.d(
                        "CallHistory",
                        "PagingSource#$logHash: trying to load page from the local data source..."
                    )
                    onFailureLoadFromRemoteDataSource(it)
                },
            )
        }
    }
}
