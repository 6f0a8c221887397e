package org.cyberix.android.app.service.call_history.domain.entity

import kotlin.time.Duration

val CallHistoryItem.duration: Duration
    @JvmName("getDuration") get() = when (this) {
        is CallHistoryItem.Call -> duration
        is CallHistoryItem.Meeting -> duration
    }

/**
 * Only an empty id string counts as invalid; any other string, even one of spaces, counts as
 * valid.
 */
val CallHistoryItem.isValidId: Boolean
    get() = id.value != ""

/** Counted from the answer time when the call was answered, otherwise from the start time. */
val CallHistoryItem.Call.duration: Duration
    @JvmName("getDuration") get() = releaseTime - (answerTime ?: startTime)

/** Release time minus start time. Unlike for calls, no answer time is taken into account. */
val CallHistoryItem.Meeting.duration: Duration
    @JvmName("getDuration") get() = releaseTime - startTime
