/*
 * Builds a CallerInfo from a live SipCall and reads the phone number out of its URI. Reading the
 * call info can throw. When it does, the error is logged and the info is treated as null, which
 * keeps the call's own type, sets the id and duration to zero, and leaves the URI empty. A dump is
 * produced only on request, and any error while making it gives an empty dump.
 */
package org.cyberix.android.app.elph.sip

import org.cyberix.android.app.elph.journal.domain.model.CallType
import org.cyberix.android.app.logging.Logger

private const val TAG = "CallerInfoUtils"

fun CallerInfo.getPhoneNumber(): String = remoteUri.phoneNumber

@JvmOverloads
fun SipCall.toCallerInfo(isNeedDump: Boolean = false): CallerInfo {

    val callInfo = runCatching { info }.getOrElse { error ->
        Logger.e(TAG, "error get call info: " + error)
        null
    }

    val remoteUri = callInfo?.remoteUri.orEmpty()
    val id = callInfo?.id ?: 0
    // The call's own non-empty display values come first. Otherwise they are derived from the info
    // URI, which is empty when the info is missing.
    val remoteUriDisplay = this.remoteUri?.takeIf { it.isNotEmpty() } ?: remoteUri.remoteUriPart
    val remoteNameDisplay = displayName?.takeIf { it.isNotEmpty() } ?: remoteUri.namePart


    // Смена типа сессии по последнему коду статуса
    val callType = when {
        callInfo == null -> callType
        // A final status code of 300 or above turns an incoming call into MISSED, so for example
        // 486 on an incoming call gives MISSED.
        callType == CallType.INCOMING && callInfo.lastStatusCode >= 300 -> CallType.MISSED

        callType == CallType.OUTGOING && callInfo.lastStatusCode >= 300 -> CallType.REJECTED
        // This checks the original type, so smart cancel only converts a call already marked
        // MISSED, not one that the status-code branch just made MISSED.
        callType == CallType.MISSED && isSmartCancel -> CallType.INCOMING

        else -> callType
    }

    val dump = runCatching {
        if (isNeedDump) {
            // A non-empty local dump is reused before a new one is generated.
            localDump?.takeIf { it.isNotEmpty() } ?: dump(true, " ")
        } else {
            ""
        }
    }.getOrElse {
        Logger.e(TAG, "setCallDump error: $it")
        ""
    }

    return CallerInfo(
        callId = id,
        callRef = callRef,
        remoteUri = remoteUriDisplay,
        name = remoteNameDisplay,
        callType = callType,
        callDump = dump,
        startTimestampMillis = startTimestampMillis,
        answerTimestampMillis = connectTimestampMillis,
        releaseTimestampMillis = startTimestampMillis + totalDurationMillis,
        callDurationSeconds = if (callInfo != null) callDurationSeconds.toLong() else 0L,
        isConferenceCall = conferenceCall
    )
}
