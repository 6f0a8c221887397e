/*
 * Stores one page of call entities through the repository's local data source, for the paging
 * source built by the factory.
 */
package org.cyberix.android.app.service.call_history.data.repository

import org.cyberix.android.app.service.call_history.data.database.entity.CallHistoryItemEntity

internal class CallsPageSaver(

    private val repository: CallHistoryRepositoryImpl

) : suspend (List<CallHistoryItemEntity.Call>) -> Unit {

    override suspend operator fun invoke(list: List<CallHistoryItemEntity.Call>) {

        // Nothing catches here, so any savePage exception reaches the caller.
        repository.localDataSource.savePage(list)

    }

}
