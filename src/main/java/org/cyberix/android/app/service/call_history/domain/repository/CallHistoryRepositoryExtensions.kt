package org.cyberix.android.app.service.call_history.domain.repository

import org.cyberix.android.app.service.call_history.domain.entity.CallHistoryItem

/**
 * Picks the repository lookup by the id's type.
 */
suspend fun CallHistoryRepository.getItem(id: CallHistoryItem.ID): CallHistoryItem? = when (id.type) {
    CallHistoryItem.Type.CALL -> getCall(id.value)
    CallHistoryItem.Type.MEETING -> getMeeting(id.value)
}
