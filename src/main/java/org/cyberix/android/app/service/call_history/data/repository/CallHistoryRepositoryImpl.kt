/*
 * Serves paged call history, calls and meetings by joining a local store and a remote source
 * through CallHistoryPagingSource, then mapping database entities to domain items on the IO
 * dispatcher. Each paging flow builds its own PagerStore, and that store's initial action starts
 * three jobs: one handles new remote items, one copies the shared mutation counter into the store,
 * and one clears a fetch error once connectivity returns. The write methods bump
 * mutationsCountState only after the local write succeeds. Single calls and meetings are read
 * remote-first, with the local copy as fallback.
 */
package org.cyberix.android.app.service.call_history.data.repository

import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.map
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.flow.update
import org.cyberix.android.app.logging.Logger
import org.cyberix.android.app.service.call_history.data.database.entity.CallHistoryItemEntity
import org.cyberix.android.app.service.call_history.data.datasource.CallHistoryLocalDataSource
import org.cyberix.android.app.service.call_history.data.datasource.CallHistoryRemoteDataSource
import org.cyberix.android.app.service.call_history.data.api.dto.CallHistoryItemDto
import org.cyberix.android.app.service.call_history.data.mapper.CallHistoryItemMapperKt
import org.cyberix.android.app.service.call_history.data.mapper.toDatabaseEntity
import org.cyberix.android.app.service.call_history.data.mapper.toDomainEntity
import org.cyberix.android.app.service.call_history.data.paging.CallHistoryPagerState
import org.cyberix.android.app.service.call_history.data.paging.CallHistoryPagingSource
import org.cyberix.android.app.service.call_history.data.paging.fetchError
import org.cyberix.android.app.service.call_history.data.paging.mutationsCount
import org.cyberix.android.app.service.call_history.domain.entity.isValidId
import org.cyberix.android.app.service.call_history.domain.entity.CallHistoryItem
import org.cyberix.android.app.service.call_history.domain.entity.CallType
import org.cyberix.android.app.service.call_history.domain.repository.CallHistoryRepository
import org.cyberix.android.app.service.common.delay.exponentialDelayAlgorithm
import org.cyberix.android.app.service.common.paging.PagerStore
import org.cyberix.android.app.service.common.paging.flow

/**
 * Both call mappers and the history observation job receive ownNumber; the meeting mapper does not
 * take it.
 */
class CallHistoryRepositoryImpl(
    internal val localDataSource: CallHistoryLocalDataSource,
    internal val remoteDataSource: CallHistoryRemoteDataSource,
    internal val ownNumber: String
) : CallHistoryRepository {

    private companion object {
        /**
         * Every flow here is moved onto this dispatcher with flowOn, and every suspend method
         * switches to it with withContext.
         */
        private val dispatcher: CoroutineDispatcher = Dispatchers.IO
    }

    /**
     * Shared by all pagers of this repository and changed only by produceMutation, so it counts
     * successful local writes made since the repository was created.
     */
    private val mutationsCountState = MutableStateFlow(0L)

    // Polls the remote connectivity, backing off exponentially while it is unavailable
    private val connectivityFlow = flow {
        // Feeds the backoff delay and resets to 0 on success; after three failed checks in a row,
        // the next delay is computed with retryCount 3.
        var retryCount = 0L
        // Never finishes by itself, so a collector has to stop it by cancelling, as take(1) does
        // in launchConnectionObservationJob.
        while (true) {
            if (!isConnectionEstablished()) {
                // The delay runs before false is emitted, so a collector waiting for true does not
                // see a failed check until its backoff has passed.
                delay(exponentialDelayAlgorithm(retryCount, index = 4))
                emit(false)
                retryCount++
            } else {
                Logger.i("CallHistory","connection reestablished")
                emit(true)
                retryCount = 0
            }
        }
    }

    /**
     * Each call builds a fresh store, so pagers never share paging state; they share only the
     * mutation counter. When callType is non-null, CallTypeFilteredFlow wraps the paged entities
     * before they are mapped to domain items.
     */
    override fun getHistory(
        query: String?, ascending: Boolean, callType: CallType?, limit: Int
    ): Flow<PagingData<CallHistoryItem>> {
        // The second flag asks for a prefix match of the number (the journal's search); false
        // matches the number exactly (a caller's own history)
        val store = PagerStore(getInitialPagerState(), providePagingConfig(limit))
        return store.flow<Int, CallHistoryItemEntity, CallHistoryPagerState>(
            initialAction = { it.initialAction(store) },
        ) {
            // The two loaders forward the paging source's two arguments unchanged, with query,
            // order and callType captured. Fetched remote pages are saved through savePage, and
            // remote DTOs become entities that carry ownNumber.
            CallHistoryPagingSource<CallHistoryItemEntity, CallHistoryItemDto>(
                { l, o -> localDataSource.getHistoryPage(query, ascending, callType, l, o) },
                { l, o -> remoteDataSource.getHistoryPage(query, ascending, callType, l, o) },
                { localDataSource.savePage(it) },
                { CallHistoryItemMapperKt.toDatabaseEntity(it, ownNumber) },
                store
            )
        }
            .let { if (callType != null) CallTypeFilteredFlow(it, callType) else it }
            .map { page -> page.map { CallHistoryItemMapperKt.toDomainEntity(it) } }
            .flowOn(dispatcher)
    }

    /**
     * Follows the same pipeline as getHistory, but it is typed to calls and uses CallsMappingFlow
     * in place of the map step that turns entities into domain items.
     */
    override fun getCalls(
        query: String?, ascending: Boolean, callType: CallType?, limit: Int
    ): Flow<PagingData<CallHistoryItem.Call>> {
        val store = PagerStore(getInitialPagerState(), providePagingConfig(limit))
        return store.flow<Int, CallHistoryItemEntity.Call, CallHistoryPagerState>(
            initialAction = { it.initialAction(store) },
        ) {
            // The DTO mapper converts the nested call and ignores the wrapper.
            CallHistoryPagingSource<CallHistoryItemEntity.Call, CallHistoryItemDto.Call>(
                { l, o -> localDataSource.getCallsPage(query, ascending, callType, l, o) },
                { l, o -> remoteDataSource.getCallsPage(query, ascending, callType, l, o) },
                { localDataSource.savePage(it) },
                { it.call.toDatabaseEntity(ownNumber) },
                store
            )
        }
            .let { CallsMappingFlow(it) }
            .flowOn(dispatcher)
    }

    /**
     * Takes no callType, so neither loader filters and no filtered wrapper is applied.
     */
    override fun getMeetings(
        query: String?, ascending: Boolean, limit: Int
    ): Flow<PagingData<CallHistoryItem.Meeting>> {
        val store = PagerStore(getInitialPagerState(), providePagingConfig(limit))
        return store.flow<Int, CallHistoryItemEntity.Meeting, CallHistoryPagerState>(
            initialAction = { it.initialAction(store) },
        ) {
            CallHistoryPagingSource<CallHistoryItemEntity.Meeting, CallHistoryItemDto.Meeting>(
                { l, o -> localDataSource.getMeetingsPage(query, ascending, l, o) },
                { l, o -> remoteDataSource.getMeetingsPage(query, ascending, l, o) },
                { localDataSource.savePage(it) },
                { it.meeting.toDatabaseEntity() },
                store
            )
        }
            .map { page -> page.map { it.toDomainEntity() } }
            .flowOn(dispatcher)
    }

    /**
     * Read from the local source only; saveItem raises this count and resetMissedCallsCount sets
     * it to zero.
     */
    override fun getMissedCallsCount(): Flow<Int> =
        localDataSource.getMissedCallsCount()
            .flowOn(dispatcher)

    // The local copy is used only when the remote request fails
    override suspend fun getCall(id: String): CallHistoryItem.Call? = withContext(dispatcher) {
        val remoteResult = remoteDataSource.getCall(id)
        if (remoteResult.isSuccess) {
            // A successful remote result whose value or call is null returns null, and the local
            // copy is not consulted.
            remoteResult.getOrNull()?.call?.toDomainEntity(ownNumber)
        } else {
            // A failed local lookup becomes null through getOrNull, and the as? cast also gives
            // null when the stored item is not a Call.
            getHistoryToDomainEntity(
                localDataSource.getItem(CallHistoryItem.ID(
                CallHistoryItem.Type.CALL, id))
                    .getOrNull()
            ) as? CallHistoryItem.Call
        }
    }

    override suspend fun getCallByNumber(number: String): CallHistoryItem.Call? =
        withContext(dispatcher) {
            // Unlike getCall, this lookup never goes to the remote source.
            localDataSource.getCallByNumber(number).getOrNull()?.let {
                getCallsToDomainEntity(it)
            }
        }

    // The local copy is used only when the remote request fails
    override suspend fun getMeeting(id: String): CallHistoryItem.Meeting? = withContext(dispatcher) {
        val remoteResult = remoteDataSource.getMeeting(id)
        if (remoteResult.isSuccess) {
            // As in getCall, a success without a meeting returns null and no local fallback is
            // tried.
            remoteResult.getOrNull()?.meeting?.toDomainEntity()
        } else {
            getHistoryToDomainEntity(
                localDataSource.getItem(CallHistoryItem.ID(
                CallHistoryItem.Type.MEETING, id))
                    .getOrNull()
            ) as? CallHistoryItem.Meeting
        }
    }

    override suspend fun removeItems(ids: List<CallHistoryItem.ID>): Boolean =
        withContext(dispatcher) {
            // getOrThrow turns a failed Result into an exception that runCatching catches, so
            // produceMutation runs only after the delete succeeds, and the method returns false
            // otherwise.
            runCatching {
                localDataSource.removeItems(ids).getOrThrow()
                produceMutation()
            }.isSuccess
        }

    override suspend fun saveItem(item: CallHistoryItem): Boolean = withContext(dispatcher) {
        runCatching {
            // The second argument is true exactly when the item does not pass isValidId.
            localDataSource.saveItem(CallHistoryItemMapperKt.toNewDatabaseEntity(item, !item.isValidId)).getOrThrow()
            produceMutation()
            // The missed counter changes only for MISSED calls, and only after the save and the
            // mutation have both happened.
            if (item is CallHistoryItem.Call && item.type == CallType.MISSED) incrementMissedCalls()
            true
        }.getOrElse { false }
    }

    override suspend fun resetMissedCallsCount(): Boolean = withContext(dispatcher) {
        runCatching {
            // The lambda maps the current count to a new one; returning 0 ignores the current
            // value.
            localDataSource.updateMissedCallsCount { 0 }.getOrThrow()
        }.isSuccess
    }

    override suspend fun clearHistory(): Boolean = withContext(dispatcher) {
        runCatching {
            // The missed-call counter is left unchanged here; only resetMissedCallsCount clears
            // it.
            localDataSource.clearHistory().getOrThrow()
            produceMutation()
        }.isSuccess
    }

    /**
     * A null entity yields null, which lets the local fallback in getCall and getMeeting come back
     * empty.
     */
    private suspend fun getHistoryToDomainEntity(removeEntity: CallHistoryItemEntity?) =
        removeEntity?.let { CallHistoryItemMapperKt.toDomainEntity(it) }

    private suspend fun getCallsToDomainEntity(callEntity: CallHistoryItemEntity.Call) =
        callEntity.toDomainEntity()

    private suspend fun getMeetingsToDomainEntity(meetingEntity: CallHistoryItemEntity.Meeting) =
        meetingEntity.toDomainEntity()

    /**
     * A new store is built from this state on every paging call.
     */
    private fun getInitialPagerState() = CallHistoryPagerState(null, 0L)

    private suspend fun isConnectionEstablished() = remoteDataSource.checkConnectivity()

    /**
     * Every new remote item is passed to a fresh HistoryObservationHandler built with the number
     * and this repository. The job runs in the receiver scope, so cancelling that scope stops it.
     */
    private fun CoroutineScope.launchHistoryObservationJob(number: String) =
            remoteDataSource.getNewItemsFlow().onEach {
                HistoryObservationHandler(number, this@CallHistoryRepositoryImpl)(it)
            }.launchIn(this)

    private fun providePagingConfig(pageSize: Int): PagingConfig {
        // With pageSize 20, the config prefetches 20 ahead and both the initial load and the
        // maximum size are 100.
        val pageMaxSize = pageSize * 5
        return PagingConfig(
            pageSize = pageSize,
            prefetchDistance = pageSize,
            initialLoadSize = pageMaxSize,
            maxSize = pageMaxSize
        )
    }

    internal fun produceMutation() {
        // update retries its compare-and-set, so increments from concurrent writes are not lost.
        mutationsCountState.update { currentCount ->
            currentCount + 1
        }
        Logger.d("CallHistory", "mutation on the underlying dataset happened")
    }

    // While the pager reports an error, waits for the connection to come back once
    @OptIn(ExperimentalCoroutinesApi::class)
    private fun CoroutineScope.launchConnectionObservationJob(store: PagerStore<CallHistoryPagerState>): Job =
        store.state
            .let { ConnectionFetchErrorFlow(it) }
            .mapLatest {
                // mapLatest cancels any earlier wait when a new value arrives; a null value means
                // there is no error, so nothing waits.
                if (it != null) {
                    // distinctUntilChanged and filter skip to the first true, the error is
                    // cleared, and take(1) then cancels the otherwise endless polling loop.
                    connectivityFlow
                        .distinctUntilChanged()
                        .filter { connected -> connected }
                        .onEach {
                            store.fetchError = null
                        }
                        .take(1)
                        .collect()
                }
            }
            .launchIn(this)

    private fun CoroutineScope.launchRepositoryStateObservationJob(store: PagerStore<CallHistoryPagerState>): Job {

        // A StateFlow replays its current value on collection; dropping it means that a count
        // reached before this pager started is never written into the store.
        return mutationsCountState
            .drop(1)
            .onEach {
                store.mutationsCount = it
            }
            .launchIn(this)
    }
    /**
     * All three jobs are launched in the receiver scope, so cancelling that scope stops them
     * together.
     */
    private fun CoroutineScope.initialAction(store: PagerStore<CallHistoryPagerState>) {
        launchHistoryObservationJob(ownNumber)
        launchRepositoryStateObservationJob(store)
        launchConnectionObservationJob(store)
    }
    /**
     * The count is increased through the transform and the Int result is returned; getOrThrow
     * passes a failure on to the caller, which in saveItem makes the result false.
     */
    internal suspend fun incrementMissedCalls(): Int =
        localDataSource.updateMissedCallsCount { it + 1 }.getOrThrow()
}
