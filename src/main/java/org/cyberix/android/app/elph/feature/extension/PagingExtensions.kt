package org.cyberix.android.app.elph.feature.extension

import androidx.paging.LoadState
import androidx.paging.LoadStates
import androidx.paging.PagingData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map

/**
 * Функция расширения для списка элементов,
 * позволяющая преобразовать список элементов
 * в поток [androidx.paging.PagingData]
 */
fun <T: Any> List<T>.toPagingFlow(): Flow<PagingData<T>> {
    return flow {
        // All three load states report end of pagination reached, so Paging never requests more
        // pages beyond this fixed list.
        val pagingState = LoadStates(
            LoadState.NotLoading(true),
            LoadState.NotLoading(true),
            LoadState.NotLoading(true),
        )
        val pagingList = PagingData.from(
            data = this@toPagingFlow,
            sourceLoadStates = pagingState,
        )
        // Emits exactly once and then completes.
        emit(pagingList)
    }
}

/**
 * Функция расширения для потока списков,
 * позволяющая преобразовать список элементов
 * в поток [PagingData]
 */
fun <T: Any> Flow<List<T>>.toPagingFlow(): Flow<PagingData<T>> {
    // Each emitted list becomes a whole new PagingData with pagination already ended.
    return map {
        PagingData.from(
            data = it,
            sourceLoadStates = LoadStates(
                LoadState.NotLoading(true),
                LoadState.NotLoading(true),
                LoadState.NotLoading(true),
            ),
        )
    }
}
