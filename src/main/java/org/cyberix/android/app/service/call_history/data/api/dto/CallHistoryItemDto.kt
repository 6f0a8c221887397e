package org.cyberix.android.app.service.call_history.data.api.dto

/**
 * Элемент истории из ответа сервера: звонок или конференция
 */
sealed interface CallHistoryItemDto {
    data class Call(val call: org.cyberix.android.app.service.call_history.fragment.Call) : CallHistoryItemDto
    data class Meeting(val meeting: org.cyberix.android.app.service.call_history.fragment.Meeting) : CallHistoryItemDto
}
