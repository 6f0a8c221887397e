/*
 * Builds a log prefix "dd MMMM HH:mm:ss.SSS LEVEL/tag: " from the given epoch milliseconds, or
 * from the current clock when time is null.
 */
package org.cyberix.android.app.logging.extension

import java.text.SimpleDateFormat
import java.util.Date

import org.cyberix.android.app.logging.delegate.LoggerDelegate

fun LoggerDelegate.getPrefixString(
    logLevel: String,
    tag: String,
    time: Long? = null,
) = "${
    SimpleDateFormat(
        "dd MMMM HH:mm:ss.SSS"
    ).format(Date(time ?: System.currentTimeMillis()))
} $logLevel/$tag: "
