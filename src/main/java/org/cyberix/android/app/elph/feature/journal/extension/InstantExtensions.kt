/*
 * Turns instants into short journal display strings in the system default time zone. The timestamp
 * and current-day checks compare the instant with the start of today, and cache their results with
 * remember keyed on those values. Timestamps show hour and minute for today, day and short month
 * name within the last year, and otherwise day.month.year. Month names come from string resources.
 */
package org.cyberix.android.app.elph.feature.journal.extension

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource

import java.time.Clock

import kotlinx.datetime.Instant
import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.TimeZone
import kotlinx.datetime.atStartOfDayIn
import kotlinx.datetime.format
import kotlinx.datetime.format.MonthNames
import kotlinx.datetime.format.char
import kotlinx.datetime.toInstant
import kotlinx.datetime.toKotlinInstant
import kotlinx.datetime.toLocalDateTime
import kotlinx.datetime.yearsUntil

import org.cyberix.android.app.ip_phone.R

@Composable
fun Instant.getDisplayedTime(): String {
    val time = this.toLocalDateTime(TimeZone.currentSystemDefault())
    // remember is keyed on the local time, so the text is formatted again when the receiver changes.
    return remember(time) {
        time.format(
            LocalDateTime.Format {
                hour()
                char(':')
                minute()
            }
        )
    }
}

@Composable
fun Instant.getDisplayedTimestamp(): String {
    val monthNames = getRememberMonthNames()
    val zone = TimeZone.currentSystemDefault()
    val time = this.toLocalDateTime(zone)
    // Now is read from the UTC system clock and then placed in the system zone.
    val nowInstant = Clock.systemUTC().instant().toKotlinInstant()
    val nowLocal = nowInstant.toLocalDateTime(zone)
    val currentInstant = time.toInstant(zone)
    val nowInstantUtc = nowLocal.toInstant(zone)
    // atStartOfDayIn gives the first instant of today's local date, which may not be 00:00 if a
    // time-zone transition skips it.
    val midnightInstant = nowLocal.date.atStartOfDayIn(zone)
    // Keyed on the time, the start of today and the month names, so the result is refreshed
    // when the receiver or the day changes.
    return remember(time, midnightInstant, monthNames) {
        time.format(
            LocalDateTime.Format {
                // The comparison is strict, so an instant exactly at the start of today falls to
                // the date branches, while any later instant, including a future one, shows only
                // the time.
                if (currentInstant > midnightInstant) {
                    hour()
                    char(':')
                    minute()
                } else if (currentInstant.yearsUntil(nowInstantUtc, zone) < 1) {
                    dayOfMonth()
                    char(' ')
                    monthName(monthNames)
                } else {
                    // Day and month are zero-padded to two digits by default.
                    dayOfMonth()
                    char('.')
                    monthNumber()
                    char('.')
                    year()
                }
            }
        )
    }
}

@Composable
private fun getRememberMonthNames(): MonthNames {
    val january = stringResource(R.string.january_short)
    val february = stringResource(R.string.february_short)
    val march = stringResource(R.string.march_short)
    val april = stringResource(R.string.april_short)
    val may = stringResource(R.string.may_short)
    val june = stringResource(R.string.june_short)
    val july = stringResource(R.string.july_short)
    val august = stringResource(R.string.august_short)
    val september = stringResource(R.string.september_short)
    val october = stringResource(R.string.october_short)
    val november = stringResource(R.string.november_short)
    val december = stringResource(R.string.december_short)
    // MonthNames needs exactly twelve names in January-to-December order. Without keys, remember
    // keeps the list built on first composition.
    return remember {
        MonthNames(
            listOf(
                january,
                february,
                march,
                april,
                may,
                june,
                july,
                august,
                september,
                october,
                november,
                december
            )
        )
    }
}

@Composable
fun Instant.isCurrentDay(): Boolean {
    val zone = TimeZone.currentSystemDefault()
    val time = this.toLocalDateTime(zone)
    val nowLocal = Clock.systemUTC().instant().toKotlinInstant().toLocalDateTime(zone)
    val currentInstant = time.toInstant(zone)
    val midnightInstant = nowLocal.date.atStartOfDayIn(zone)
    // This is the same test as the timestamp's first branch, so true here matches a timestamp that
    // shows only the time.
    return remember(currentInstant, midnightInstant) { currentInstant > midnightInstant }
}
