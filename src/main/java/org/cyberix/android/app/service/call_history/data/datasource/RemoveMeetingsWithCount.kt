/*
 * Removes the Meeting entries of a mixed list via removeMeetings and returns its Int;
 * filterIsInstance drops every Call, so calls-only input sends an empty list.
 */
package org.cyberix.android.app.service.call_history.data.datasource

import org.cyberix.android.app.service.call_history.data.database.dao.CallHistoryDao
import org.cyberix.android.app.service.call_history.data.database.entity.CallHistoryItemEntity

internal suspend fun CallHistoryDao.removeMeetingsWithCount(items: List<CallHistoryItemEntity>): Int =
    removeMeetings(items.filterIsInstance<CallHistoryItemEntity.Meeting>())
