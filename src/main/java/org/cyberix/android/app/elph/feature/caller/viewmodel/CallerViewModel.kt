/*
 * Holds the caller screen's state and derives paged call history and a live status for the current
 * caller. getCaller resolves the caller on a coroutine, clears the loading flag and stores the
 * result, then starts the history and status pipelines only when a caller was found. Both
 * pipelines read the shared _state flow, so later updateCaller calls, such as a favorite toggle,
 * feed into them. Upstream repository work runs on the IO dispatcher.
 */
package org.cyberix.android.app.elph.feature.caller.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.paging.cachedIn
import androidx.paging.map
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.flow.update
import org.cyberix.android.app.elph.feature.caller.mapper.toCallerStatusUiModel
import org.cyberix.android.app.elph.feature.caller.mapper.toCallUiModel
import org.cyberix.android.app.elph.feature.caller.mapper.toCallerUiModel
import org.cyberix.android.app.elph.feature.caller.model.CallUiModel
import org.cyberix.android.app.elph.feature.caller.model.CallerStatusUiModel
import org.cyberix.android.app.elph.feature.caller.model.CallerUiModel
import org.cyberix.android.app.elph.feature.contacts.mapper.toContactEntity
import org.cyberix.android.app.elph.feature.contacts.model.PhoneTypeUiModel
import org.cyberix.android.app.service.address_book.service_locator.AddressBookServiceLocator
import org.cyberix.android.app.service.call_history.domain.entity.CallHistoryItem
import org.cyberix.android.app.service.call_history.domain.repository.getItem
import org.cyberix.android.app.service.call_history.service_locator.CallHistoryServiceLocator
import org.cyberix.android.app.service.status.di.StatusServiceDiModule

class CallerViewModel : ViewModel() {
    private val callHistoryRepository = CallHistoryServiceLocator.provideRepository()
    private val statusRepository = StatusServiceDiModule.INSTANCE.provideStatusRepo()
    private val addressBookRepository = AddressBookServiceLocator.provideRepository()

    private val _state = MutableStateFlow(State())
    val state = _state.asStateFlow()

    internal fun fetchHistory() {
        // The flow itself is stored in State for the UI to collect, and each call replaces it with
        // a new pipeline.
        updateState { copy(pagingFlow = getHistory()) }
    }

    internal fun fetchStatus() {
        getStatus().onEach {
            // Status is assigned onto the current caller object rather than through updateState,
            // so no new State is emitted for it.
            state.value.callerUiModel?.status = it
        }.launchIn(viewModelScope)
    }

    /**
     * Pages are cached in viewModelScope, so a new collector of the stored flow gets the loaded
     * pages instead of restarting the query.
     */
    private fun getHistory(): Flow<PagingData<CallUiModel>> {
        return _state
            .map {
                it.callerUiModel
            }
            .distinctUntilChanged()
            .map {
                // The history key is the first phone number, so a caller with an empty phone list
                // yields null and an empty page set.
                it?.phones?.firstOrNull()?.number
            }
            .transformLatest { phoneNumber ->
                if (phoneNumber == null) {
                    emit(PagingData.empty())
                } else {
                    // transformLatest cancels the previous repository flow whenever a different
                    // number arrives.
                    emitAll(callHistoryRepository.getHistory(phoneNumber, false))
                }
            }
            .map { pagingData ->
                pagingData.map(CallHistoryItem::toCallUiModel)
            }
            .flowOn(dispatcher)
            .cachedIn(viewModelScope)
    }

    /**
     * A null caller, or a caller with no WORK phone, emits nothing here, so the status stays
     * unset.
     */
    private fun getStatus(): Flow<CallerStatusUiModel> {
        return _state
            .map {
                it.callerUiModel
            }
            .filterNotNull()
            .distinctUntilChanged()
            .map {
                it.phones.firstOrNull { phoneUi -> phoneUi.type == PhoneTypeUiModel.WORK }
            }
            .filterNotNull()
            .transformLatest {
                emitAll(statusRepository.getStatus(it.number))
            }
            .map {
                // The final distinctUntilChanged drops repeated identical statuses.
                it.toCallerStatusUiModel()
            }
            .distinctUntilChanged()
            .flowOn(dispatcher)
    }

    internal fun updateCaller(callerUiModel: CallerUiModel?) {
        updateState { copy(callerUiModel = callerUiModel) }
    }

    internal fun updateLoadingStatus(isLoading: Boolean) {
        updateState { copy(isLoading = isLoading) }
    }

    private fun updateState(updateState: State.() -> State) {
        // update applies the lambda atomically and retries it if another writer changed the value
        // first.
        _state.update { it.updateState() }
    }

    fun changeFavorite(contact: CallerUiModel) = viewModelScope.launch {
        if (contact.isFavourite) {
            // Removal requires a non-null id, because !! throws otherwise.
            addressBookRepository.removeFromFavoritesByIds(arrayOf(contact.id!!.value))
        } else {
            addressBookRepository.addToFavoritesByIds(contact.toContactEntity())
        }
        // The old status is reassigned onto the copy, so the toggled caller keeps its last status.
        updateCaller(
            contact.copy(
                isFavourite = !contact.isFavourite,
            ).apply { status = contact.status },
        )
    }

    fun getCaller(phoneNumber: String?, journalItemId: CallHistoryItem.ID?) {
        viewModelScope.launch {
            // The address book is tried first. The journal item is used only when the number is
            // null or matches no contact, and with both absent the caller is null.
            val callerUiModel = phoneNumber?.let { number ->
                addressBookRepository.getContactByPhoneNumber(number)?.toCallerUiModel()
            } ?: journalItemId?.let { itemId ->
                callHistoryRepository.getItem(itemId)?.toCallerUiModel()
            }
            // Loading is cleared even when no caller was found.
            updateLoadingStatus(false)
            updateCaller(callerUiModel)
            callerUiModel?.let {
                fetchHistory()
                fetchStatus()
            }
        }
    }

    /**
     * Defaults show loading with no caller and an empty paging flow until fetchHistory runs.
     */
    data class State(
        val isLoading: Boolean = true,
        val callerUiModel: CallerUiModel? = null,
        val pagingFlow: Flow<PagingData<CallUiModel>> = emptyFlow(),
    )

    private companion object {
        /**
         * flowOn moves only the operators above it to this dispatcher.
         */
        private val dispatcher = Dispatchers.IO
    }
}
