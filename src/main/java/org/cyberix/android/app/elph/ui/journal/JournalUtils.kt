package org.cyberix.android.app.elph.ui.journal

import android.content.Context
import org.cyberix.android.app.ip_phone.R

/**
 * Переводит время из входного типа ([seconds] - секунд) в строку из часов, минут и секунд,
 * разделённых пробелом. Часы не выводятся, если их нет.
 */
fun toDisplayedTime(seconds: Long, context: Context): String {
    // For 3725 seconds this gives 1 hour, 2 minutes and 5 seconds.
    val hours = seconds / 3_600
    val minutes = seconds % 3_600 / 60
    val sec = seconds % 3_600 % 60

    // With zero hours the first entry is empty, and trim drops the leading space it leaves.
    return arrayOf(
        if (hours > 0) "$hours" + context.getString(R.string.h) else "",
        "$minutes" + context.getString(R.string.m),
        "$sec" + context.getString(R.string.s)
    )
        .joinToString(separator = " ")
        .trim()
}
