/*
 * Immutable snapshot of one SIP call, built by SipCall.toCallerInfo. Timestamps are epoch
 * milliseconds, the duration is in seconds, and callDump may be empty.
 */
package org.cyberix.android.app.elph.sip

import org.cyberix.android.app.elph.journal.domain.model.CallType

data class CallerInfo(
    val callId: Int,
    val callRef: String?,
    val remoteUri: String,
    val name: String,
    val callType: CallType,
    val callDump: String,
    val startTimestampMillis: Long,
    val answerTimestampMillis: Long,
    val releaseTimestampMillis: Long,
    val callDurationSeconds: Long,
    val isConferenceCall: Boolean,
)
