/*
 * Flow of the fetch error of every upstream pager state. Each collection collects the upstream
 * once through ConnectionFetchErrorCollector, and repeated equal errors are not filtered out.
 */
package org.cyberix.android.app.service.call_history.data.repository

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import org.cyberix.android.app.service.call_history.data.paging.CallHistoryPagerState

internal class ConnectionFetchErrorFlow(
    private val upstream: Flow<CallHistoryPagerState>,
) : Flow<Throwable?> {
    override suspend fun collect(collector: FlowCollector<Throwable?>) {
        upstream.collect(ConnectionFetchErrorCollector(collector))
    }
}
