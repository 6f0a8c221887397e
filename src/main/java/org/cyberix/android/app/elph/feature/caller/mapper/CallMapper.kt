package org.cyberix.android.app.elph.feature.caller.mapper

import org.cyberix.android.app.elph.feature.caller.model.CallUiModel
import org.cyberix.android.app.service.call_history.domain.entity.CallHistoryItem
import org.cyberix.android.app.service.call_history.domain.entity.CallType

/** A call lasts from its answer (or start, if unanswered) to its release; a meeting shows as an incoming "Teleconference". */
fun CallHistoryItem.toCallUiModel() = when (this) {
    is CallHistoryItem.Call -> CallUiModel(id.value, number, type, startTime, releaseTime - (answerTime ?: startTime), dump)
    is CallHistoryItem.Meeting -> CallUiModel(id.value, "Teleconference", CallType.INCOMING, startTime, releaseTime - startTime, dump)
}
