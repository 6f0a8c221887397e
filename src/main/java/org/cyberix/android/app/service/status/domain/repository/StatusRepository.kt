package org.cyberix.android.app.service.status.domain.repository

import kotlinx.coroutines.flow.Flow
import org.cyberix.android.app.service.status.domain.entity.InAppStatus

interface StatusRepository {

    suspend fun registerStatusActive()

    fun getStatus(userId: String): Flow<InAppStatus>
}
