/*
 * Converts a CallerInfo into a call-history entry. Conference calls become Meeting items and all
 * others become Call items. A null callRef gives the matching invalid ID instead of failing. For
 * non-conference calls the journal call type is mapped to the history call type.
 */
package org.cyberix.android.app.elph.sip

import kotlinx.datetime.Instant

import org.cyberix.android.app.elph.journal.domain.model.CallType
import org.cyberix.android.app.elph.journal.domain.model.extension.CallDumpUtilsKt.getConferenceName
import org.cyberix.android.app.service.call_history.domain.entity.CallHistoryItem
import org.cyberix.android.app.service.call_history.domain.entity.CallType as HistoryCallType

/**
 * A non-null name argument replaces the stored name. For meetings, a conference name found in the
 * dump takes priority over both.
 */
fun CallerInfo.toCallHistoryItem(name: String? = null): CallHistoryItem {

    val start = Instant.fromEpochMilliseconds(startTimestampMillis)
    val end = Instant.fromEpochMilliseconds(releaseTimestampMillis)
    val dump = callDump

    return if (isConferenceCall) {
        val id = callRef?.let { CallHistoryItem.ID(CallHistoryItem.Type.MEETING, it) } ?: CallHistoryItem.ID.INVALID_MEETING_ID
        CallHistoryItem.Meeting(
            id,
            getConferenceName(callDump) ?: name ?: this.name,
            null,
            start,
            end,
            emptyList(),
            dump
        )
    } else {
        val id = callRef?.let { CallHistoryItem.ID(CallHistoryItem.Type.CALL, it) } ?: CallHistoryItem.ID.INVALID_CALL_ID
        CallHistoryItem.Call(
            id = id,
            number = getPhoneNumber(),
            name = name ?: this.name,
            type = callType.toCallType(),
            startTime = start,
            answerTime = Instant.fromEpochMilliseconds(answerTimestampMillis),
            releaseTime = end,
            dump = dump
        )
    }
}

/**
 * Several journal types share one history type: REDIRECTED counts as INCOMING, and BLOCKED counts
 * as REJECTED.
 */
private fun CallType.toCallType(): HistoryCallType = when (this) {
    CallType.INCOMING,
    CallType.REDIRECTED -> HistoryCallType.INCOMING
    CallType.OUTGOING -> HistoryCallType.OUTGOING
    CallType.MISSED -> HistoryCallType.MISSED
    CallType.REJECTED,
    CallType.BLOCKED -> HistoryCallType.REJECTED
    // error() throws IllegalStateException, so a non-conference CallerInfo with ALL or CONFERENCE
    // type cannot be converted.
    CallType.ALL,
    CallType.CONFERENCE -> error("invalid call type")
}
