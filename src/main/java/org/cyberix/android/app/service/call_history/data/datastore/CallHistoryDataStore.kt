package org.cyberix.android.app.service.call_history.data.datastore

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
import org.cyberix.android.app.logging.Logger

class CallHistoryDataStore(context: Context) {
    private val dataStore: DataStore<Preferences> = context.dataStore

    val missedCallsCount: Flow<Int> = dataStore.data
        .map { pref -> pref[missedCallsCountKey] ?: 0 }
        .distinctUntilChanged()

    suspend fun updateMissedCallsCount(action: (Int?) -> Int): Int {
        var result: Int? = null

        dataStore.edit { pref ->
            result = action.invoke(pref[missedCallsCountKey])
            pref[missedCallsCountKey] = result!!
        }

        return result!!
    }

    companion object {
        private val Context.dataStore: DataStore<Preferences>
                by preferencesDataStore(
                    name = "call_history.pref",
                    corruptionHandler = ReplaceFileCorruptionHandler { error ->
                        Logger.w(
                            "CallHistory",
                            "DataStore corruption encounter: $error"
                        )

                        Logger.i("CallHistory", "DataStore set default values...")
                        preferencesOf(missedCallsCountKey to 0)
                    }
                )

        private val missedCallsCountKey = intPreferencesKey("MISSED_CALLS_COUNT")
    }
}
