/*
 * Clears calls through the DAO's clearCalls and hands back its Int result unchanged.
 */
package org.cyberix.android.app.service.call_history.data.datasource

import org.cyberix.android.app.service.call_history.data.database.dao.CallHistoryDao

internal suspend fun CallHistoryDao.clearCallsWithCount(): Int = clearCalls()
