/*
 * Holds phone settings as one StateFlow. At construction it subscribes to the phone store's
 * initial screen and the contacts store's address book URL, and copies each emitted value into
 * State. The update methods only write to the stores on the IO dispatcher. New values reach state
 * back through those subscriptions, not directly.
 */
package org.cyberix.android.app.elph.feature.phone.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import org.cyberix.android.app.elph.ApplicationIpPhone
import org.cyberix.android.app.elph.contacts.data.datasource.ContactsPreferences
import org.cyberix.android.app.elph.feature.phone.datastore.PhoneDataStore
import org.cyberix.android.app.elph.feature.phone.model.ScreenKind

public class PhoneViewModel(

) : ViewModel() {
    private val contactsDataStore: ContactsPreferences =
        ContactsPreferences.getInstance()
    private val phoneDataStore: PhoneDataStore =
        PhoneDataStore(context = ApplicationIpPhone.getContext())

    public data class State(
        val initialScreenKind: ScreenKind = ScreenKind.JOURNAL,
        val addressBookFileUrl: String = "",
    )

    /**
     * Starts with the defaults (journal screen, empty URL) until the stores emit.
     */
    private val _state: MutableStateFlow<State> = MutableStateFlow(State())
    public val state: StateFlow<State> = _state.asStateFlow()

    init {
        mergePhoneDataStoreState()
        mergeContactsDataStoreState()
    }

    private fun mergeContactsDataStoreState() {
        // launchIn ties collection to viewModelScope, so it stops when the view model is cleared.
        contactsDataStore.addressBookUrl.onEach { value ->
            _state.update {
                it.copy(addressBookFileUrl = value)
            }
        }.launchIn(viewModelScope)
    }

    private fun mergePhoneDataStoreState() {
        phoneDataStore.initialScreenKind.onEach { kind ->
            _state.update {
                it.copy(initialScreenKind = kind)
            }
        }.launchIn(viewModelScope)
    }

    public fun updateAddressBookFileUrl(value: String) {
        // The call returns at once; state changes only after the store emits the saved value.
        viewModelScope.launch(dispatcher) {
            contactsDataStore.saveAddressBookUrl(value)
        }
    }

    public fun updateInitialScreenKind(value: ScreenKind) {
        viewModelScope.launch(dispatcher) {
            phoneDataStore.updateInitialScreenKind(value)
        }
    }

    private companion object {
        private val dispatcher: CoroutineDispatcher = Dispatchers.IO
    }
}
