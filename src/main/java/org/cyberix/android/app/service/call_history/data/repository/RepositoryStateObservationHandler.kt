/*
 * Takes a Long change count and assigns it to the mutationsCount extension property of the given
 * pager store on each call, passing the value through unchanged.
 */
package org.cyberix.android.app.service.call_history.data.repository

import org.cyberix.android.app.service.call_history.data.paging.CallHistoryPagerState
import org.cyberix.android.app.service.call_history.data.paging.mutationsCount
import org.cyberix.android.app.service.common.paging.PagerStore

/**
 * наблюдение по изменениям
 */
internal class RepositoryStateObservationHandler(
    private val store: PagerStore<CallHistoryPagerState>,
) : suspend (Long) -> Unit {
    override suspend fun invoke(value: Long) {
        store.mutationsCount = value
    }
}
