/*
 * Builds randomized journal rows and a timed status stream, and logs UI events without acting on
 * them. getJournal and getJournalItem both create JournalItemUiModel values with a random id type,
 * a four-digit number, a random call type and a group size from 1 to 30. They differ only in how
 * the start time is chosen. getUserStatuses returns a cold Flow, so each collector gets its own
 * delayed pass through every status. onPreviewUiEvent only writes one debug line per event kind,
 * under the tag "Component".
 */
package org.cyberix.android.app.elph.feature.journal.util

import android.util.Log
import java.time.Clock
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.onEach
import kotlinx.datetime.Instant
import org.cyberix.android.app.elph.feature.journal.event.JournalUiEvent
import org.cyberix.android.app.elph.feature.journal.model.JournalItemUiModel
import org.cyberix.android.app.elph.utils.getRandomString
import org.cyberix.android.app.service.call_history.domain.entity.CallHistoryItem
import org.cyberix.android.app.service.call_history.domain.entity.CallType
import org.cyberix.android.app.service.status.domain.entity.UserStatus
import kotlin.time.Duration.Companion.days
import kotlin.time.Duration.Companion.seconds

/**
 * Each id value is the loop index as text, so values are unique within one list, while id types
 * are picked at random.
 */
internal fun getJournal(count: Int): List<JournalItemUiModel> {

    return buildList {
        repeat(count) {
            add(
                JournalItemUiModel(
                    id = CallHistoryItem.ID(
                        type = CallHistoryItem.Type.entries.random(),
                        value = it.toString()
                    ),
                    phoneNumber = (1000..9999).random().toString(),
                    name = getRandomString().replaceFirstChar { it.uppercase() },
                    callType = CallType.entries.random(),
                    startTimestamp = run {
                        // Start times step back one week per index from the current UTC time.
                        // Index 0 is now, and index 3 is 21 days (1,814,400 seconds) earlier. The
                        // current time is read again for each item.
                        val now = Clock.systemUTC().instant()
                        val lastSeconds = now.epochSecond
                        val lastWeekSeconds = 7.days.inWholeSeconds
                        Instant.fromEpochSeconds(lastSeconds - (it * lastWeekSeconds))
                    },
                    groupSize = (1..30).random(),
                )
            )
        }
    }
}

internal fun getJournalItem(): JournalItemUiModel {
    val now = Clock.systemUTC().instant()
    val lastSeconds = now.epochSecond
    val lastWeek = run {
        // The window covers the 730 days (63,072,000 seconds) that end now. The start time is a
        // uniformly random second inside it, with both ends included.
        val lastWeekSeconds = 2.days.inWholeSeconds * 365
        lastSeconds - lastWeekSeconds
    }
    return JournalItemUiModel(
        id = CallHistoryItem.ID(
            type = CallHistoryItem.Type.entries.random(),
            value = "0"
        ),
        phoneNumber = (1000..9999).random().toString(),
        name = getRandomString().replaceFirstChar { it.uppercase() },
        callType = CallType.entries.random(),
        startTimestamp = run {
            val random = (lastWeek..lastSeconds).random()
            Instant.fromEpochSeconds(random)
        },
        groupSize = (1..30).random(),
    )
}

internal fun getUserStatuses(): Flow<UserStatus> {
    // Each status is emitted in entries order after a 3-second delay. The first value arrives
    // after 3 seconds, and the flow completes after the last one.
    return UserStatus.entries.asFlow().onEach { delay(3.seconds) }
}

internal fun onPreviewUiEvent(uiEvent: JournalUiEvent) {
    when (uiEvent) {
        is JournalUiEvent.Call -> {
            Log.d("Component", "Call event happened")
        }

        is JournalUiEvent.VideoCall -> {
            Log.d("Component", "Video call event happened")
        }

        is JournalUiEvent.Message -> {
            Log.d("Component", "Message event happened")
        }

        is JournalUiEvent.Click -> {
            Log.d("Component", "Show details event happened")
        }

        is JournalUiEvent.CopyNumber -> {
            Log.d("Component", "Copy number event happened")
        }

        is JournalUiEvent.Delete -> {
            Log.d("Component", "Delete event happened")
        }
    }
}
