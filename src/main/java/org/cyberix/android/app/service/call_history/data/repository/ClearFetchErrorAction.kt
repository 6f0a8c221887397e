/*
 * Suspending Boolean callback that clears the shared call history pager store's fetch error by
 * setting it to null, whatever Boolean value it receives.
 */
package org.cyberix.android.app.service.call_history.data.repository

import org.cyberix.android.app.service.call_history.data.paging.CallHistoryPagerState
import org.cyberix.android.app.service.call_history.data.paging.fetchError
import org.cyberix.android.app.service.common.paging.PagerStore

internal class ClearFetchErrorAction(
    private val store: PagerStore<CallHistoryPagerState>,
) : suspend (Boolean) -> Unit {
    override suspend fun invoke(value: Boolean) {
        store.fetchError = null
    }
}
