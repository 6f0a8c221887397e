package org.cyberix.android.app.utils.extension

/** Elements at the indices of [range] that exist; empty when the range starts past the end. */
fun <T> List<T>.sliceOrEmpty(range: IntRange): List<T> =
    if (range.isEmpty() || range.first >= size) emptyList() else subList(range.first, minOf(range.last + 1, size)).toList()
