/*
 * Builds fake Paging 3 streams that replay a list as if pages were arriving from a local and a
 * remote source, with delays between steps. Every flow first emits an empty snapshot whose refresh
 * is Loading. After a delay it emits growing pages through the local or remote builders. It ends
 * with the full list, marked either as fully loaded or as failed with the given throwable.
 */
package org.cyberix.android.app.elph.utils

import androidx.paging.LoadState
import androidx.paging.LoadType
import androidx.paging.LoadStates
import androidx.paging.PagingData
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * Passing no items and zero pages skips the paging loop, so only the Loading snapshot and the
 * final REFRESH snapshot are emitted.
 */
fun <T : Any> emptyMockPagingFlow(
    initialRefreshDelayMillis: Long = 5_000,
    finalThrowable: Throwable? = null
): Flow<PagingData<T>> = toMockPagingFlow(list = emptyList(), localSourcePagesCount = 0, initialRefreshDelayMillis = initialRefreshDelayMillis, finalThrowable = finalThrowable)

/**
 * Prepend and append are already at their end, so only the refresh shows progress.
 */
private fun <T : Any> initialPagingData(): PagingData<T> = PagingData.empty(
    LoadStates(
        prepend = LoadState.NotLoading(true),
        refresh = LoadState.Loading,
        append = LoadState.NotLoading(true)
    )
)

private fun <T : Any> toFinalPagingData(list: List<T>, loadType: LoadType, finalThrowable: Throwable?): PagingData<T> {

    // A non-null throwable turns the final step into an Error on the chosen load type, and every
    // other type reads as finished.
    val loadState: LoadState = if (finalThrowable != null) LoadState.Error(finalThrowable) else LoadState.NotLoading(true)
    val loadStates: LoadStates = when (loadType) {
        LoadType.REFRESH -> LoadStates(
            refresh = loadState,
            prepend = LoadState.NotLoading(true),
            append = LoadState.NotLoading(true)
        )

        LoadType.PREPEND -> LoadStates(
            refresh = LoadState.NotLoading(true),
            prepend = loadState,
            append = LoadState.NotLoading(true)
        )

        LoadType.APPEND -> LoadStates(
            refresh = LoadState.NotLoading(true),
            prepend = LoadState.NotLoading(true),
            append = loadState
        )
    }
    return PagingData.from(list, loadStates)
}

/**
 * Marks only the given load type as Loading, with the source states carrying the progress.
 */
private fun <T : Any> toLocalPagingData(list: List<T>, loadType: LoadType): PagingData<T> {
    val loadStates = when (loadType) {
        LoadType.REFRESH -> LoadStates(
            refresh = LoadState.Loading,
            prepend = LoadState.NotLoading(true),
            append = LoadState.NotLoading(true)
        )

        LoadType.PREPEND -> LoadStates(
            refresh = LoadState.NotLoading(true),
            prepend = LoadState.Loading,
            append = LoadState.NotLoading(true)
        )

        LoadType.APPEND -> LoadStates(
            refresh = LoadState.NotLoading(true),
            prepend = LoadState.NotLoading(true),
            append = LoadState.Loading
        )
    }
    return PagingData.from(list, loadStates)
}

/**
 * Example: 10 items, 2 local pages and 1 remote page give chunks of 3,3,3,1. The flow emits 3
 * items as local, then 6 as remote, then 9 as remote, and finally all 10.
 */
fun <T : Any> toMockPagingFlow(
    list: List<T>,
    localSourcePagesCount: Int,
    remoteSourcePagesCount: Int = 0,
    loadType: LoadType = LoadType.APPEND,
    initialRefreshDelayMillis: Long = 5_000,
    pageLoadFromLocalSourceDelayMillis: Long = 3_000,
    pageLoadFromRemoteSourceDelayMillis: Long = 10_000,
    finalThrowable: Throwable? = null,
): Flow<PagingData<T>> = flow {
    emit(initialPagingData())
    val totalPagesCount = localSourcePagesCount + remoteSourcePagesCount
    delay(initialRefreshDelayMillis)
    // With an empty list or a zero page total, the loop is skipped and only the final snapshot
    // follows the delay.
    if (list.isNotEmpty() && totalPagesCount >= 1) {
        // Integer division yields 0 when there are fewer items than pages, and chunked needs a
        // positive size.
        val perPageItemsCount = (list.size / totalPagesCount).coerceAtLeast(1)
        val splittedList = list.chunked(perPageItemsCount)
        val iterator = splittedList.iterator()
        var pageList = iterator.next()
        var pageListIndex = 1
        var nextList: List<T>
        while (iterator.hasNext()) {
            nextList = iterator.next()
            when {
                // A page is local while its index is below the local count; a short trailing chunk
                // also stays local when there are no remote pages.
                pageListIndex < localSourcePagesCount || (nextList.size < perPageItemsCount && remoteSourcePagesCount == 0) -> {
                    emit(toLocalPagingData(pageList, loadType))
                    delay(pageLoadFromLocalSourceDelayMillis)
                }

                else -> {
                    emit(toRemotePagingData(pageList, loadType))
                    delay(pageLoadFromRemoteSourceDelayMillis)
                }
            }
            // Pages accumulate, with each newer chunk placed in front of the earlier items.
            pageList = nextList + pageList
            pageListIndex++
        }
    }

    // Because the list is passed whole, the final snapshot always holds all items; an empty list
    // reports its outcome as a refresh.
    emit(toFinalPagingData(list, if (list.isNotEmpty()) loadType else LoadType.REFRESH, finalThrowable))
}

private fun <T : Any> toRemotePagingData(list: List<T>, loadType: LoadType): PagingData<T> {
    val initialLoadStates = LoadStates(
        refresh = LoadState.NotLoading(true),
        prepend = LoadState.NotLoading(true),
        append = LoadState.NotLoading(true)
    )
    val loadStates = when (loadType) {
        LoadType.REFRESH -> LoadStates(
            refresh = LoadState.Loading,
            prepend = LoadState.NotLoading(true),
            append = LoadState.NotLoading(true)
        )

        LoadType.PREPEND -> LoadStates(
            refresh = LoadState.NotLoading(true),
            prepend = LoadState.Loading,
            append = LoadState.NotLoading(true)
        )

        LoadType.APPEND -> LoadStates(
            refresh = LoadState.NotLoading(true),
            prepend = LoadState.NotLoading(true),
            append = LoadState.Loading
        )
    }

    // The second states set is the mediator's, so here the remote side shows Loading while the
    // source is at its end.
    return PagingData.from(list, initialLoadStates, loadStates)
}
