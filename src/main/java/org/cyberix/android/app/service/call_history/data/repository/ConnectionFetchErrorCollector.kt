/*
 * Maps each pager state it receives to that state's fetch error, which may be null, and emits it
 * downstream, one emission per state.
 */
package org.cyberix.android.app.service.call_history.data.repository

import kotlinx.coroutines.flow.FlowCollector
import org.cyberix.android.app.service.call_history.data.paging.CallHistoryPagerState

internal class ConnectionFetchErrorCollector(
    private val downstream: FlowCollector<Throwable?>,
) : FlowCollector<CallHistoryPagerState> {
    override suspend fun emit(value: CallHistoryPagerState) {
        downstream.emit(value.fetchError)
    }
}
