package org.cyberix.android.app.elph.feature.caller.extension

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import kotlin.time.Duration
import kotlinx.datetime.toDateTimePeriod
import org.cyberix.android.app.ip_phone.R

@Composable
fun Duration.toDisplayedString(): String {
    // The period has no days part here, so hours can exceed 23, e.g. 26 hours stays "26 hour".
    val dateTimePeriod = toDateTimePeriod()

    val hour = stringResource(id = R.string.hour)
    val minute = stringResource(id = R.string.minute)
    val second = stringResource(id = R.string.second)
    val parts = listOf(
        if (dateTimePeriod.hours > 0) "${dateTimePeriod.hours} $hour" else "",
        if (dateTimePeriod.minutes > 0) "${dateTimePeriod.minutes} $minute" else "",
        if (dateTimePeriod.seconds > 0) "${dateTimePeriod.seconds} $second" else "",
    )

    // Parts that are zero are skipped, so 3605 seconds gives "1 hour 5 second". Sub-second
    // remainders are dropped, and a duration under one second shows "0 second".
    return parts.filter { it.isNotEmpty() }
        .ifEmpty { listOf("${dateTimePeriod.seconds} $second") }
        .joinToString(separator = " ")
}
