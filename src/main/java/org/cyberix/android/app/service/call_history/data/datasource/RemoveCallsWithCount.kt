/*
 * Removes the Call entries of a mixed list via removeCalls and returns its Int; filterIsInstance
 * drops every Meeting, so meetings-only input sends an empty list.
 */
package org.cyberix.android.app.service.call_history.data.datasource

import org.cyberix.android.app.service.call_history.data.database.dao.CallHistoryDao
import org.cyberix.android.app.service.call_history.data.database.entity.CallHistoryItemEntity

internal suspend fun CallHistoryDao.removeCallsWithCount(items: List<CallHistoryItemEntity>): Int =
    removeCalls(items.filterIsInstance<CallHistoryItemEntity.Call>())
