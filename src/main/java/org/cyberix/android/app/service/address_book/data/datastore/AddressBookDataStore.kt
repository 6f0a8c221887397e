/*
 * Persists two integer settings for the address book in a preferences DataStore: the chosen data
 * source and a counter that changes each time a file is loaded. Both are exposed as flows that
 * fill in a default when the key is missing. Writes go through suspend functions, and the shared
 * file is set up in the companion object with defaults used to recover from corruption.
 */
package org.cyberix.android.app.service.address_book.data.datastore

import android.content.Context
import androidx.datastore.core.handlers.ReplaceFileCorruptionHandler
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.preferencesOf
import androidx.datastore.preferences.preferencesDataStore
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import org.cyberix.android.app.elph.feature.contacts.model.Source
import org.cyberix.android.app.elph.feature.phone.fragment.PhoneFragment
import org.cyberix.android.app.logging.Logger

/**
 * Класс для сохранения пользовательских данных адресной книги
 */
class AddressBookDataStore(context: Context) {

    /**
     * Data store
     */
    private val dataStore = context.dataStore

    /**
     * Источник данных адресной книги
     */
    val addressBookSource: Flow<Source> = dataStore.data
        .map { preferences -> preferences[addressBookSourceKey] ?: PhoneFragment.DEFAULT_SOURCE.ordinal }
        .map { index -> Source.fromIndex(index) }
        .distinctUntilChanged()

    /**
     * Флоу для отслеживания изменений в загруженном файле
     * Использует счетчик для отслеживания изменений файлов
     */
    val loadedFileHash: Flow<Int> = dataStore.data
        .map {  preferences -> preferences[loadedFileHashKey] ?: 0 }
        .distinctUntilChanged()

    /**
     * Обновить источник адресной книги
     */
    suspend fun updateAddressBookSource(source: Source) {
        // The source is stored by its index and read back with Source.fromIndex in
        // addressBookSource.
        dataStore.edit { preferences ->
            preferences[addressBookSourceKey] = source.index
        }
    }

    /**
     * Обновить информацию о загруженном файле
     */
    suspend fun updateLoadedFileHash() {
        // Reading and incrementing inside one edit makes each call add exactly one, even when
        // calls run concurrently. For example, a missing key counts as 0, so the first call stores
        // 1. At Int.MAX_VALUE the addition wraps to a negative number.
        dataStore.edit { preferences ->
            preferences[loadedFileHashKey] = (preferences[loadedFileHashKey] ?: 0) + 1
        }
    }

    /**
     * Defining the delegate in the companion gives all instances one DataStore for the file, since
     * a file must not have two active DataStores.
     */
    companion object {

        /**
         * Data store
         */
        private val Context.dataStore by preferencesDataStore(
            name = "address_book.pref",
            corruptionHandler = ReplaceFileCorruptionHandler { cause ->
                Logger.w("AddressBook", "DataStore corruption encounter: $cause")
                Logger.i("AddressBook", "DataStore set default values...")
                // The returned preferences replace the unreadable file: the default source and a
                // counter of 0.
                preferencesOf(
                    addressBookSourceKey to PhoneFragment.DEFAULT_SOURCE.ordinal,
                    loadedFileHashKey to 0
                )
            }
        )

        /**
         * Ключ выбранного источника адресной книги
         */
        private val addressBookSourceKey = intPreferencesKey("ADDRESS_BOOK_SOURCE")

        /**
         * Ключ для отслеживания загруженного хеш файла
         */
        private val loadedFileHashKey = intPreferencesKey("LOADED_FILE_HASH")
    }

}
