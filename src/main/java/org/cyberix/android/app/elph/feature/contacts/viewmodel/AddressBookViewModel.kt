/*
 * Holds the address book screen state: paged flows of contacts, departments and favourites from
 * the repository, a search-driven contact list and count, a set of selected contacts, and writes
 * to contacts preferences. Filter changes go through updateState into _state. Only the contact
 * search query reaches the contact list and count, after de-duplication and debouncing. Paged
 * flows are mapped to UI models and cached in viewModelScope. Where a `catch` is attached, loading
 * errors become an empty page. Loading contacts from a file cancels any earlier load, downloads on
 * the IO dispatcher, then clears stored contacts before saving the new list.
 */
package org.cyberix.android.app.elph.feature.contacts.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.LoadState
import androidx.paging.LoadStates
import androidx.paging.PagingData
import androidx.paging.cachedIn
import androidx.paging.map
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.yield
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.flow.update
import org.cyberix.android.app.elph.contacts.ContactsUtils
import org.cyberix.android.app.elph.contacts.data.datasource.ContactsPreferences
import org.cyberix.android.app.elph.contacts.domain.model.ContactInfo
import org.cyberix.android.app.elph.feature.contacts.mapper.toUiModel
import org.cyberix.android.app.elph.feature.contacts.model.AddressBookFilterOptions
import org.cyberix.android.app.elph.feature.contacts.model.ContactUiModel
import org.cyberix.android.app.elph.feature.contacts.model.DepartmentUiModel
import org.cyberix.android.app.elph.feature.contacts.model.Source
import org.cyberix.android.app.elph.feature.extension.toPagingFlow
import org.cyberix.android.app.service.address_book.domain.repository.AddressBookRepository
import org.cyberix.android.app.service.address_book.service_locator.AddressBookServiceLocator

class AddressBookViewModel : ViewModel() {

    internal val repository: AddressBookRepository = AddressBookServiceLocator.provideRepository()
    private val contactsPreferences: ContactsPreferences = ContactsPreferences.getInstance()

    /**
     * Tracks the current file load, so a second loadContactsFromFile call cancels the first one
     * before it writes anything.
     */
    private var job: Job? = null

    /**
     * contactsCount and contacts read only contactSearchQuery from this state; department and
     * group query are stored here but not read elsewhere in this class.
     */
    private val _state = MutableStateFlow(State())
    val state: StateFlow<State> = _state.asStateFlow()

    private val _selectedContactsFlow = MutableStateFlow<List<ContactUiModel>>(emptyList())
    val selectedContactsFlow: StateFlow<List<ContactUiModel>> = _selectedContactsFlow

    /**
     * Assigning a new list makes the StateFlow emit. Nothing checks for duplicates, so adding the
     * same model twice stores it twice, and each -= removes one copy.
     */
    fun addSelectedContact(contactUiModel: ContactUiModel) {
        _selectedContactsFlow.value += contactUiModel
    }

    fun clearAddressBookUrl() {
        viewModelScope.launch(dispatcher) {
            contactsPreferences.clearAddressBookUrl()
        }
    }

    /**
     * Runs the three clears one after another on viewModelScope's default dispatcher, not the IO
     * dispatcher the other preference writes use.
     */
    fun clearContacts() {
        viewModelScope.launch {
            ContactsUtils.clearContacts { }
            contactsPreferences.clearDepartments()
            repository.clearFavorites()
        }
    }

    fun clearElphApiUrl() {
        viewModelScope.launch(dispatcher) {
            contactsPreferences.clearElphApiUrl()
        }
    }

    fun clearFavorites() = viewModelScope.launch {
        repository.clearFavorites()
    }

    /**
     * Resets isSelected on the models before dropping the list, so models that are still displayed
     * don't keep a checked state.
     */
    fun clearSelectedContacts() {
        selectedContactsFlow.value.forEach { it.isSelected = false }
        _selectedContactsFlow.value = mutableListOf()
    }

    val selecetedContactsSize: Int
        get() = _selectedContactsFlow.value.size

    /**
     * If a user types "a", "ab", "abc" within 0.5 s, debounce passes only "abc". transformLatest
     * then cancels any count flow still running for an earlier query. The value stays null until
     * the first count arrives, and collection starts only on first subscriber.
     */
    @Suppress("OPT_IN_USAGE")
    val contactsCount: StateFlow<Int?> =
        _state.map { it.addressBookFilterOptions.contactSearchQuery }
            .distinctUntilChanged()
            .debounce(STATE_MUTATION_DELAY)
            .transformLatest { searchQuery ->
                emitAll(repository.getCountContactsNew(searchQuery))
            }
            .stateIn(
                scope = viewModelScope,
                started = SharingStarted.Lazily,
                initialValue = null
            )

    // Основной список контактов с возможностью фильтрации
    @Suppress("OPT_IN_USAGE")
    val contacts = _state.map { it.addressBookFilterOptions.contactSearchQuery }

        .distinctUntilChanged()
        .debounce(STATE_MUTATION_DELAY)
        .transformLatest { searchQuery ->
            emitAll(
                repository
                    .getContactsNew(searchQuery)
                    .map { pagingData -> pagingData.map { it.toUiModel() } }
            )
        }
        .flowOn(dispatcher)
        .cachedIn(viewModelScope)

    /**
     * Each call builds and caches a new flow, so callers should keep the result rather than call
     * this per recomposition. Errors become an empty page carrying a refresh error.
     */
    fun getDepartmentContacts(departmentModel: DepartmentUiModel) = repository
        .getContactsByGroupIdNew(departmentModel)
        .map { pagingData -> pagingData.map { it.toUiModel() } }
        .catch { cause -> emit(pagingError(cause)) }
        .flowOn(dispatcher)
        .cachedIn(viewModelScope)

    /**
     * yield() lets a cancellation from a newer call take effect after the download and before
     * contacts are replaced. A failed result leaves stored contacts unchanged.
     */
    fun loadContactsFromFile(fileUrl: String) {
        job?.cancel()
        job = viewModelScope.launch {
            val result = downloadContactsFromFile(fileUrl)
            yield()

            if (result.isSuccess) {
                updateContacts(result.getOrThrow())
            }
        }
    }

    val favourites = repository
        .getFavorites()
        .toPagingFlow()
        .map { pagingData -> pagingData.map { it.toUiModel() } }
        .catch { cause -> emit(pagingError(cause)) }
        .flowOn(dispatcher)
        .cachedIn(viewModelScope)

    val departments = repository
        .getRootGroupsNew()
        .map { pagingData -> pagingData.map { it.toUiModel() } }
        .catch { cause -> emit(pagingError(cause)) }
        .flowOn(dispatcher)
        .cachedIn(viewModelScope)

    /**
     * A getter, so each read calls the repository again instead of reusing one value.
     */
    val countFavorites get() = repository.getCountFavorites()

    suspend fun removeFromFavorites(model: ContactUiModel) =
        repository.removeFromFavoritesByIds(arrayOf(model.id))

    fun removeSelectedContact(contactUiModel: ContactUiModel) {
        _selectedContactsFlow.value -= contactUiModel
    }

    fun saveElphApiUrl(url: String) {
        viewModelScope.launch(dispatcher) {
            contactsPreferences.saveElphApiUrl(url)
        }
    }

    /**
     * Chooses add or remove from the model's current isSelected flag but does not change that
     * flag; callers must flip it themselves.
     */
    fun selectContacts(uiModel: ContactUiModel) {
        if (!uiModel.isSelected) {
            _selectedContactsFlow.value += uiModel
        } else {
            _selectedContactsFlow.value -= uiModel
        }
    }

    fun updateAddressBookSource(value: Source) = viewModelScope.launch {
        repository.updateAddressBookSource(value)
    }

    fun updateContactSearchQuery(value: String) {
        updateState {
            it.copy(addressBookFilterOptions = it.addressBookFilterOptions.copy(contactSearchQuery = value))
        }
    }

    fun updateDepartment(model: DepartmentUiModel?) {
        updateState {
            it.copy(addressBookFilterOptions = it.addressBookFilterOptions.copy(department = model))
        }
    }

    fun updateGroupsSearchQuery(value: String) {
        updateState {
            it.copy(addressBookFilterOptions = it.addressBookFilterOptions.copy(groupSearchQuery = value))
        }
    }

    /**
     * The fully qualified name calls the top-level function of the same name instead of recursing
     * into this member.
     */
    private suspend fun downloadContactsFromFile(fileUrl: String): Result<List<ContactInfo>> =
        withContext(dispatcher) { org.cyberix.android.app.elph.feature.contacts.viewmodel.downloadContactsFromFile(fileUrl) }

    private fun updateState(function: (State) -> State) {
        _state.update(function)
    }

    /**
     * Both prepend and append are NotLoading with endOfPaginationReached true, so Paging asks for
     * no more pages while the UI shows the refresh error.
     */
    private fun <T : Any> pagingError(cause: Throwable) = PagingData.empty<T>(
        sourceLoadStates = LoadStates(
            refresh = LoadState.Error(cause),
            prepend = LoadState.NotLoading(true),
            append = LoadState.NotLoading(true)
        )
    )

    data class State(
        val addressBookFilterOptions: AddressBookFilterOptions = AddressBookFilterOptions(),
    )

    private companion object {
        private val STATE_MUTATION_DELAY = 0.5.seconds
        private val dispatcher: CoroutineDispatcher = Dispatchers.IO
    }

    // Clears the stored contacts first, then saves the new list and makes the file the source
    private suspend fun updateContacts(list: List<ContactInfo>) {
        // The save is launched as a new coroutine from inside the clear callback, so this function
        // can return before saving ends. Because that coroutine is a child of viewModelScope and
        // not of job, cancelling job does not stop it.
        ContactsUtils
            .clearContacts {
                viewModelScope.launch { ContactsSaver(list, this@AddressBookViewModel)(this) }
            }
    }
}
