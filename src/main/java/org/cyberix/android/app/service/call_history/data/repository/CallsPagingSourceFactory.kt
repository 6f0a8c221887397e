/*
 * Builds a call history paging source for one fixed search made of a number query, a masked flag
 * and a call type. It wires local and remote page loaders, a page saver and a remote-to-database
 * mapper around the shared pager store.
 */
package org.cyberix.android.app.service.call_history.data.repository

import androidx.paging.PagingSource
import kotlinx.coroutines.CoroutineScope
import org.cyberix.android.app.service.call_history.data.paging.CallHistoryPagerState
import org.cyberix.android.app.service.call_history.data.paging.CallHistoryPagingSource
import org.cyberix.android.app.service.call_history.domain.entity.CallType
import org.cyberix.android.app.service.common.paging.PagerStore

internal class CallsPagingSourceFactory(

    private val store: PagerStore<CallHistoryPagerState>,

    private val repository: CallHistoryRepositoryImpl,

    private val numberQuery: String,

    private val isMaskedQuery: Boolean,

    private val callType: CallType

) : (CoroutineScope) -> PagingSource<*, *> {

    /**
     * Every invocation creates a new paging source with new loader, saver and mapper objects,
     * while the same store and query values are reused; both loaders get the same query arguments.
     */
    override operator fun invoke(scope: CoroutineScope): PagingSource<*, *> =

        CallHistoryPagingSource(

            LocalCallsPageLoader(
                repository,
                numberQuery,
                isMaskedQuery,
                callType
            ),

            RemoteCallsPageLoader(
                repository,
                numberQuery,
                isMaskedQuery,
                callType
            ),

            CallsPageSaver(
                repository
            ),

            CallEntityMapper(
                repository
            ),

            store

        )

}
