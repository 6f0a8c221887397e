/*
 * Persists which phone screen opens first, in a Preferences DataStore file. initialScreenKind
 * turns the stored integer into a ScreenKind and falls back to the default screen's ordinal when
 * the key is absent. updateInitialScreenKind stores the kind's index. A corrupted file is replaced
 * by one holding that default.
 */
package org.cyberix.android.app.elph.feature.phone.datastore

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.core.handlers.ReplaceFileCorruptionHandler
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.preferencesOf
import androidx.datastore.preferences.preferencesDataStore
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import org.cyberix.android.app.elph.feature.phone.fragment.PhoneFragment
import org.cyberix.android.app.elph.feature.phone.model.ScreenKind
import org.cyberix.android.app.logging.Logger

class PhoneDataStore(context: Context) {

    private val dataStore = context.dataStore

    /**
     * Emits only when the resulting ScreenKind changes, so writes that leave it the same do not
     * re-emit.
     */
    val initialScreenKind: Flow<ScreenKind> = dataStore.data
        .map { preferences ->
            preferences[initialScreenKindKey] ?: PhoneFragment.DEFAULT_SCREEN.ordinal
        }
        .map { index -> ScreenKind.fromIndex(index) }
        .distinctUntilChanged()

    suspend fun updateInitialScreenKind(screenKind: ScreenKind) {
        // edit applies the block as one atomic transaction and suspends until the change is
        // written.
        dataStore.edit { preferences ->
            preferences[initialScreenKindKey] = screenKind.index
        }
    }

    companion object {
        private const val DATASTORE_FILENAME = "PhoneFragment"

        private val initialScreenKindKey = intPreferencesKey("INITIAL_SCREEN_KIND")

        /**
         * Declared once in the companion so that only one DataStore exists for this file name.
         */
        private val Context.dataStore: DataStore<Preferences> by preferencesDataStore(
            name = DATASTORE_FILENAME,
            corruptionHandler = ReplaceFileCorruptionHandler(
                produceNewData = { cause ->
                    Logger.w(DATASTORE_FILENAME, "DataStore corruption encounter: $cause")
                    Logger.i(DATASTORE_FILENAME, "DataStore set default values...")
                    preferencesOf(
                        initialScreenKindKey to PhoneFragment.DEFAULT_SCREEN.ordinal
                    )
                }
            )
        )
    }
}
