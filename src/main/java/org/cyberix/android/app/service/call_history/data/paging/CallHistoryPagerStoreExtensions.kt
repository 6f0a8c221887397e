/*
 * Property shortcuts over the pager store's state, where each setter replaces the whole state with
 * a copy that changes one field.
 */
package org.cyberix.android.app.service.call_history.data.paging

import org.cyberix.android.app.service.common.paging.PagerStore

/**
 * A non-null value switches page loads to the local source.
 */
internal var PagerStore<CallHistoryPagerState>.fetchError: Throwable?
    get() = state.value.fetchError
    set(value) = updateState { CallHistoryPagerState(value, mutationsCount) }

var PagerStore<CallHistoryPagerState>.mutationsCount: Long
    get() = this.state.value.mutationsCount
    set(value) = updateState { CallHistoryPagerState(fetchError, value) }
