/*
 * Renders an instant as local wall-clock text whose detail grows with its age: the instant and the
 * current moment are both placed in the system time zone, and the gap between them picks one of
 * three layouts for the instant's local date-time.
 */
package org.cyberix.android.app.elph.feature.caller.extension

import androidx.compose.runtime.Composable
import java.time.Clock
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.datetime.Instant
import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.TimeZone
import kotlinx.datetime.format
import kotlinx.datetime.format.char
import kotlinx.datetime.toInstant
import kotlinx.datetime.toKotlinInstant
import kotlinx.datetime.toLocalDateTime
import kotlinx.datetime.yearsUntil

@Composable
fun Instant.toDisplayedString(): String {
    val timeZone = TimeZone.currentSystemDefault()
    val currentDateTime = this.toLocalDateTime(timeZone)

    val now = Clock.systemUTC().instant().toKotlinInstant()
    val nowDateTime = now.toLocalDateTime(timeZone)

    val currentInstant = currentDateTime.toInstant(timeZone)
    val nowInstant = nowDateTime.toInstant(timeZone)

    val format = LocalDateTime.Format {
        val duration = nowInstant - currentInstant
        // Any gap under 24 hours counts, so 23:00 yesterday seen at 10:00 today shows only
        // "23:00". A future instant gives a negative gap and also lands here.
        val isSameDay = duration < 1.toDuration(DurationUnit.DAYS)
        // Counts whole years in the zone, so an instant 364 days old still omits its year, even
        // across New Year.
        val isSameYear = currentInstant.yearsUntil(nowInstant, timeZone) < 1

        if (isSameDay) {
            hour()
            char(':')
            minute()
        } else if (isSameYear) {
            dayOfMonth()
            char('.')
            monthNumber()
            chars(", ")
            hour()
            char(':')
            minute()
        } else {
            dayOfMonth()
            char('.')
            monthNumber()
            char('.')
            year()
            chars(", ")
            hour()
            char(':')
            minute()
        }
    }

    return currentDateTime.format(format)
}
