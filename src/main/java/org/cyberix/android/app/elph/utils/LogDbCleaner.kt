/*
 * Deletes log rows older than 24 hours without blocking the caller. clearLogs logs an error and
 * returns if the log database is closed. Otherwise it launches the delete on an IO-dispatched
 * scope and returns at once.
 */
package org.cyberix.android.app.elph.utils

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.cyberix.android.app.elph.ApplicationIpPhone
import org.cyberix.android.app.logging.Logger
import org.cyberix.android.app.logging.db.LogDatabase

object LogDbCleaner {
    private val cleanerScope = CoroutineScope(Dispatchers.IO)

    private const val TAG = "LogDbCleaner"

    fun clearLogs() {
        val logDb = LogDatabase.getInstance(ApplicationIpPhone.getContext())
        val logDao = logDb.getLogDao()
        if (!logDb.isOpen) {
            Logger.e(TAG, "Logger's database isn't open")
            return
        }
        cleanerScope.launch {
            // Keep only the last 24 hours of logs
            val expirationTime = System.currentTimeMillis() - 24 * 60 * 60 * 1000
            logDao.deleteLogOlderOneOf(expirationTime)
        }
    }
}
