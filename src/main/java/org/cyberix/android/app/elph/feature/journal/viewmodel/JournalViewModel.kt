/*
 * Holds the call journal screen state, made of a filter (a number to search and an optional call
 * type) and a paged list of journal entries built from that filter. At construction the paging
 * flow is set once, and it watches the filter inside the same state. Later calls to
 * updatePhoneNumber and updateCallType change only the filter, and that flow reloads the list from
 * the repository. Per-number status flows are created on demand and cached for the life of the
 * ViewModel. Removal runs on the IO dispatcher.
 */
package org.cyberix.android.app.elph.feature.journal.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.paging.cachedIn
import androidx.paging.map
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import org.cyberix.android.app.elph.feature.journal.mapper.JournalMapperKt.toJournalItemUiModel
import org.cyberix.android.app.elph.feature.journal.model.JournalItemUiModel
import org.cyberix.android.app.service.call_history.domain.entity.CallHistoryItem
import org.cyberix.android.app.service.call_history.domain.entity.CallType
import org.cyberix.android.app.service.call_history.domain.repository.CallHistoryRepository
import org.cyberix.android.app.service.call_history.service_locator.CallHistoryServiceLocator
import org.cyberix.android.app.service.status.di.StatusServiceDiModule
import org.cyberix.android.app.service.status.domain.entity.UserStatus
import org.cyberix.android.app.service.status.domain.repository.StatusRepository

/**
 * ViewModel экрана журнала
 */
class JournalViewModel : ViewModel() {
    private val callHistoryRepository: CallHistoryRepository =
        CallHistoryServiceLocator.provideRepository()
    private val statusRepository: StatusRepository =
        StatusServiceDiModule.INSTANCE.provideStatusRepo()

    /**
     * Кэш опрашиваемых статусов
     */
    private val phoneStatuses = mutableMapOf<String, StateFlow<UserStatus>>()
    /**
     * Guards phoneStatuses, because getStatus flows are collected on IO threads and may run
     * concurrently. Without the lock, two collectors could each create a separate status flow for
     * the same number.
     */
    private val phoneStatusesMutex = Mutex()

    /**
     * Declared above the init block so that it is already initialized when fetchJournal reads and
     * updates it.
     */
    private val _state = MutableStateFlow(getInitialState())

    /**
     * Состояние экрана
     */
    val state: StateFlow<State> = _state.asStateFlow()

    /**
     * Состояние экрана
     * @property pagingFlow паджер с пачками записей истории звонков
     */
    data class State(
        val pagingFlow: Flow<PagingData<JournalItemUiModel>> = emptyFlow(),
        val filterOptions: FilterOptions = FilterOptions()
    )

    /**
     * Параметры фильтра записей истории звонков
     * @property phoneNumber номер для поиска
     * @property callType тип фильтра по виду звонка
     */
    data class FilterOptions(
        val phoneNumber: String = "",
        val callType: CallType? = null
    )

    companion object {
        /**
         * Задержка дебаунса фильтра
         */
        private val JOURNAL_DEBOUNCE_DELAY: Duration = 1.toDuration(DurationUnit.SECONDS)

        // Shared by the paging pipeline, the status flows and removeItem.
        private val dispatcher: CoroutineDispatcher = Dispatchers.IO
    }

    init {
        // This is the only place pagingFlow is assigned, so the UI collects one flow for the whole
        // life of the screen.
        fetchJournal()
    }

    /**
     * Запустить загрузку записей истории звонков
     */
    private fun fetchJournal() {
        updateState { state ->
            state.copy(pagingFlow = getJournal())
        }
    }

    /**
     * Получить начальное значение состояния экрана
     */
    private fun getInitialState(): State {
        return State(
            pagingFlow = emptyFlow(),
            filterOptions = FilterOptions()
        )
    }

    /**
     * Получить записи истории звонков с учетом параметров фильтра
     */
    private fun getJournal(): Flow<PagingData<JournalItemUiModel>> {
        // The fetchJournal update emits a new State with the same filter, and distinctUntilChanged
        // drops it. The debounce also delays the first load by one second, since StateFlow never
        // completes. For example, typing "1", "12" and then "123" within a second queries only
        // "123". If the filter changes again, transformLatest cancels the earlier query. cachedIn
        // keeps the loaded pages in viewModelScope, so the UI can collect again without reloading.
        return _state
            .map { it.filterOptions }
            .distinctUntilChanged()
            .debounce(JOURNAL_DEBOUNCE_DELAY)
            .transformLatest { filterOptions ->
                callHistoryRepository
                    .getHistory(filterOptions.phoneNumber, callType = filterOptions.callType)
                    .also { emitAll(it) }
            }
            .map { pagingData ->
                pagingData.map { toJournalItemUiModel(it) }
            }.flowOn(dispatcher).cachedIn(viewModelScope)
    }

    /**
     * Обновить состояние на экране
     */
    private fun updateState(transform: (value: State) -> State) {
        // The update retries the transform if another update races it, so concurrent filter
        // changes are not lost. The transform may therefore run more than once.
        _state.update(transform)
    }

    /**
     * Получить статус конкретного номера телефона
     */
    fun getStatus(phoneNumber: String): Flow<UserStatus> = flow {
        val statusFlow = phoneStatusesMutex.withLock {
            // getOrPut runs under the lock, so each phone number gets exactly one cached flow.
            // Entries are never removed.
            phoneStatuses.getOrPut(phoneNumber) {
                // With Eagerly, collection starts at once and continues until viewModelScope is
                // cancelled, even when nobody observes it. Collectors see OFFLINE until the
                // repository emits.
                statusRepository
                    .getStatus(phoneNumber)
                    .map { it.userStatus }.stateIn(viewModelScope, SharingStarted.Eagerly, UserStatus.OFFLINE)
            }
        }
        // This is collected outside the lock, so the mutex is held only for the map lookup.
        emitAll(statusFlow)
    }.flowOn(dispatcher)

    /**
     * Обновить параметры фильтра видом звонка
     * @param type вид звонка для фильтра
     */
    fun updateCallType(type: CallType?) {
        // Only the filter changes here. The paging flow built in getJournal picks up the new call
        // type after the debounce delay.
        updateState { state ->
            state.copy(filterOptions = state.filterOptions.copy(callType = type))
        }
    }

    /**
     * Обновить номер телефона фильтра
     * @param value номер телефона для фильтра
     */
    fun updatePhoneNumber(value: String) {
        updateState { state ->
            state.copy(filterOptions = state.filterOptions.copy(phoneNumber = value))
        }
    }

    /**
     * Удалить запись истории звонков
     */
    suspend fun removeItem(id: CallHistoryItem.ID): Boolean =
        withContext(dispatcher) { callHistoryRepository.removeItems(listOf(id)) }
}
