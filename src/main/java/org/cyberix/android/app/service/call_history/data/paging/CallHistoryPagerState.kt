/*
 * Immutable pager state holding the last remote fetch error and a mutations counter.
 */
package org.cyberix.android.app.service.call_history.data.paging

import org.cyberix.android.app.service.common.paging.PagerState

data class CallHistoryPagerState(
    val fetchError: Throwable?,
    val mutationsCount: Long,
) : PagerState
