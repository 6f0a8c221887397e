/*
 * Builds randomized call, caller and caller-status UI models, apparently for previews, with no
 * shared state between the functions. getCall and getCalls pick a start time uniformly within the
 * last 730 days and a duration between one second and ten minutes. getCaller attaches a status
 * from getCallerStatus after it is built, and getCallerStatuses re-emits a fresh status every
 * three seconds for as long as it is collected.
 */
package org.cyberix.android.app.elph.feature.caller.util

import java.time.Clock
import kotlin.random.Random
import kotlin.random.nextInt
import kotlin.random.nextLong
import kotlin.time.Duration.Companion.days
import kotlin.time.Duration.Companion.minutes
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.flow
import kotlinx.datetime.Instant
import org.cyberix.android.app.elph.feature.caller.model.CallUiModel
import org.cyberix.android.app.elph.feature.caller.model.CallerStatusUiModel
import org.cyberix.android.app.elph.feature.caller.model.CallerUiModel
import org.cyberix.android.app.elph.feature.contacts.util.getPhone
import org.cyberix.android.app.elph.feature.contacts.util.getPhones
import org.cyberix.android.app.elph.utils.getRandomString
import org.cyberix.android.app.service.address_book.domain.entity.AddressBookRecord
import org.cyberix.android.app.service.call_history.domain.entity.CallType
import org.cyberix.android.app.service.status.domain.entity.UserStatus

fun getCall(): CallUiModel {
    // Epoch seconds from the UTC clock; nextLong(min..now) includes both ends, so the newest
    // possible call starts right now.
    val now = Clock.systemUTC().instant().epochSecond
    // 2 years ago
    val min = now - 730.days.inWholeSeconds
    // 10 minutes
    val max = 10.minutes.inWholeSeconds
    val phone = getPhone().number
    val callType = CallType.entries.random()
    val timestamp = Instant.fromEpochSeconds(Random.nextLong(min..now))
    // The range 1..600 includes both ends, so a duration is never zero.
    val duration = Random.nextLong(1..max).seconds
    return CallUiModel(
        id = "0",
        phoneNumber = phone,
        callType = callType,
        startTimestamp = timestamp,
        duration = duration,
        rawDump = null
    )
}

fun getCaller() = CallerUiModel(
    AddressBookRecord.ID(
        type = AddressBookRecord.Kind.CONTACT,
        value = getRandomString(maxLength = 15)
    ),
    getRandomString().replaceFirstChar { it.uppercase() },
    null,
    getRandomString().replaceFirstChar { it.uppercase() },
    getPhones(Random.nextInt(1..5)),
    true,
    false
).apply {
    // The status is assigned through apply after construction, not passed as a constructor
    // argument.
    status = getCallerStatus()
}

fun getCallerStatus() = CallerStatusUiModel(
    presenceStatus = UserStatus.entries.random(),
    emoji = getRandomString(1, 1),
    text = getRandomString(),
    expires = getRandomString(5, 48)
)

/**
 * This is a cold, endless flow: each collector gets its own sequence, the first value comes only
 * after three seconds, and collection ends only by cancellation at the delay.
 */
fun getCallerStatuses() = flow {
    while (true) {
        delay(3.seconds)
        emit(getCallerStatus())
    }
}

/**
 * Ids run from "0" to size - 1; a size of zero or less makes repeat do nothing and returns an
 * empty list.
 */
fun getCalls(size: Int): List<CallUiModel> {
    val list = mutableListOf<CallUiModel>()
    repeat(size) {
        // The clock is read again on every iteration, so the time window moves slightly while the
        // list is built.
        val now = Clock.systemUTC().instant().epochSecond
        // 2 years ago
        val min = now - 730.days.inWholeSeconds
        // 10 minutes
        val max = 10.minutes.inWholeSeconds
        // Unlike getCall, the number here is a plain four-digit value between 1000 and 9999.
        val phone = Random.nextInt(1000..9999).toString()
        val callType = CallType.entries.random()
        val timestamp = Instant.fromEpochSeconds(Random.nextLong(min..now))
        val duration = Random.nextLong(1..max).seconds
        val callUiModel = CallUiModel(
            id = it.toString(),
            phoneNumber = phone,
            callType = callType,
            startTimestamp = timestamp,
            duration = duration,
            rawDump = null
        )

        list += callUiModel
    }
    return list
}
