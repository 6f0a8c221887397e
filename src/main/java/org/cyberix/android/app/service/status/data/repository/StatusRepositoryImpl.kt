/*
 * Fulfils StatusRepository by passing both calls straight to a StatusRemoteDataSource, with no
 * caching or mapping of its own.
 */
package org.cyberix.android.app.service.status.data.repository

import kotlinx.coroutines.flow.Flow
import org.cyberix.android.app.service.status.domain.entity.InAppStatus
import org.cyberix.android.app.service.status.data.api.StatusApi
import org.cyberix.android.app.service.status.data.dataSource.StatusRemoteDataSource
import org.cyberix.android.app.service.status.domain.repository.StatusRepository

class StatusRepositoryImpl @JvmOverloads constructor(
    api: StatusApi,
    private val remote: StatusRemoteDataSource = StatusRemoteDataSource(api)
) : StatusRepository {
    override fun getStatus(number: String): Flow<InAppStatus> = remote.getStatus(number)
    override suspend fun registerStatusActive() {
        remote.registerStatusActive()
    }
}
