/*
 * Streams a user's status by emitting each status from a one-shot query and then live updates from
 * a subscription, and separately registers the online status. Apollo errors in either stage give
 * empty output instead of failing the flow.
 */
package org.cyberix.android.app.service.status.data.dataSource

import com.apollographql.apollo3.exception.ApolloException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.mapNotNull
import org.cyberix.android.app.logging.Logger
import org.cyberix.android.app.service.status.data.api.StatusApi
import org.cyberix.android.app.service.status.data.mapper.StatusMapperKt
import org.cyberix.android.app.service.status.domain.entity.InAppStatus

/**
 * Источник данных статусов, использующий apollo api [StatusApi].
 */
class StatusRemoteDataSource(
    private val api: StatusApi,
) {

    /**
     * Дает подписку на статус пользователя.
     *
     * @param number - номер запрашиваемого пользователя.
     */
    fun getStatus(number: String): Flow<InAppStatus> = flow {
        // A failed query becomes an empty flow, so the subscription below still starts.
        val currentStatusFlow = try {
            val query = api.getStatus(number).data
            query?.aggregateElphUserStatuses?.map { StatusMapperKt.toInAppStatus(it.elphStatus) }?.asFlow()
                ?: emptyFlow()

        } catch (e: ApolloException) {
            emptyFlow()
        }
        // The query results are emitted in full before the subscription opens, so they always come
        // before any live update.
        emitAll(currentStatusFlow)
        val statusFlow = try {
            // Updates with null data or status are dropped, and an Apollo error mid-stream
            // silently ends the flow while other errors propagate.
            api.subscribeToStatus(number)
                .mapNotNull { it.data?.elphUserStatusChanged?.elphStatus?.let(StatusMapperKt::toInAppStatus) }
                .catch { e -> if (e !is ApolloException) throw e }
        } catch (e: ApolloException) {
            emptyFlow()
        }
        emitAll(statusFlow)
    }

    /**
     * Регистрирует статус ONLINE.
     */
    suspend fun registerStatusActive() {
        try {
            api.registerActive()
        } catch (e: ApolloException) {
            // Only the cause is logged, and the caller gets no failure signal.
            Logger.i("StatusAPI", "Error when register ONLINE status ${e.cause}")
        }
    }
}
