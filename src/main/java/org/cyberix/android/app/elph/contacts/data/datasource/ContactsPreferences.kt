/*
 * Keeps the contacts settings (address book URL, API URL and a department list stored as JSON) in
 * one Preferences DataStore, reached through a single shared instance. Reads are Flows mapped from
 * the store's data and writes are suspend edits, both on Dispatchers.IO. Clearing stores an empty
 * string rather than removing the key. The store imports matching keys from two SharedPreferences
 * files on first access.
 */
package org.cyberix.android.app.elph.contacts.data.datasource

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.SharedPreferencesMigration
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json
import org.cyberix.android.app.elph.ApplicationIpPhone
import org.cyberix.android.app.elph.contacts.data.model.dto.DepartmentDto

class ContactsPreferences private constructor() {
    private val contactsDataStore: DataStore<Preferences> = ApplicationIpPhone.getContext().contactsDataStore

    /**
     * DataStore emits on any key change, so distinctUntilChanged drops repeats caused by edits to
     * the other keys; a missing key reads as an empty string.
     */
    val addressBookUrl: Flow<String> = contactsDataStore
        .data
        .map { pair ->
            pair[ADDRESS_BOOK_URL_KEY] ?: ""
        }
        .distinctUntilChanged()
        .flowOn(Dispatchers.IO)

    val elphApiUrl: Flow<String> = contactsDataStore
        .data
        .map { pair ->
            pair[ELPH_API_URL_KEY] ?: ""
        }
        .distinctUntilChanged()
        .flowOn(Dispatchers.IO)

    // Falls back to an empty list when nothing is stored or the stored JSON can't be decoded
    fun getDepartments() = contactsDataStore.data.map {
        // A cleared value is "", which fails to decode, so runCatching turns it into an empty
        // list, the same as a missing key.
        it[DEPARTMENTS_KEY]?.runCatching {
            json.decodeFromString(ListSerializer(DepartmentDto.serializer()), this)
        }?.getOrNull() ?: emptyList()
    }.flowOn(Dispatchers.IO)

    suspend fun clearAddressBookUrl() = withContext(Dispatchers.IO) {
        contactsDataStore.edit { pair ->
            pair[ADDRESS_BOOK_URL_KEY] = ""
        }
    }

    suspend fun clearDepartments() = withContext(Dispatchers.IO) {
        contactsDataStore.edit { pair ->
            pair[DEPARTMENTS_KEY] = ""
        }
    }

    suspend fun clearElphApiUrl() = withContext(Dispatchers.IO) {
        contactsDataStore.edit { pair ->
            pair[ELPH_API_URL_KEY] = ""
        }
    }

    suspend fun saveAddressBookUrl(url: String) = withContext(Dispatchers.IO) {
        contactsDataStore.edit { pair ->
            pair[ADDRESS_BOOK_URL_KEY] = url
        }
    }

    /**
     * Replaces the whole stored list with one JSON array string; an empty list is stored as "[]".
     */
    suspend fun saveDepartments(list: List<DepartmentDto>) =
        withContext(Dispatchers.IO) {
            contactsDataStore.edit { pair ->
                pair[DEPARTMENTS_KEY] =
                    json.encodeToString(ListSerializer(DepartmentDto.serializer()), list)
            }
        }

    suspend fun saveElphApiUrl(url: String) = withContext(Dispatchers.IO) {
        contactsDataStore.edit { pair ->
            pair[ELPH_API_URL_KEY] = url
        }
    }

    companion object {
        /**
         * Resolves to "ContactsPreferences.pref".
         */
        private val FILENAME = "${ContactsPreferences::class.simpleName!!}.pref"
        private val ADDRESS_BOOK_URL_KEY = stringPreferencesKey("contacts_url")
        private val ELPH_API_URL_KEY = stringPreferencesKey("contact_elph_api_url")
        private val DEPARTMENTS_KEY = stringPreferencesKey("contacts_groups")

        /**
         * Plain-string copies of the key names, because SharedPreferencesMigration takes a set of
         * strings; they must match the names above so migrated values land under the same keys.
         */
        private const val ADDRESS_BOOK_URL = "contacts_url"
        private const val ELPH_API_URL = "contact_elph_api_url"
        private const val DEPARTMENTS = "contacts_groups"

        /**
         * Decoding skips JSON fields that DepartmentDto lacks, and coercion lets a null or unknown
         * value in a non-null field fall back to its default instead of failing.
         */
        private val json = Json {
            ignoreUnknownKeys = true
            coerceInputValues = true
        }

        private var instance: ContactsPreferences? = null
        private val lock = Any()

        @JvmStatic
        fun getInstance(): ContactsPreferences = instance ?: synchronized(lock) {
            ContactsPreferences().also { instance = it }
        }

        // Migrates the values kept by the older SharedPreferences files
        private val Context.contactsDataStore by preferencesDataStore(
            name = FILENAME,
            produceMigrations = { context ->
                listOf(
                    SharedPreferencesMigration(
                        context, "ContactsPrefs", setOf(ADDRESS_BOOK_URL, ELPH_API_URL)
                    ),
                    SharedPreferencesMigration(
                        context, "ContactsViewModelpref", setOf(DEPARTMENTS)
                    ),
                )
            },
        )
    }
}
