package org.cyberix.android.app.elph.utils

import android.text.TextUtils
import kotlin.math.min

object VersionComparator {
    const val EQUALS = 0
    const val GREATER_THAN = 1
    const val LESS_THAN = -1

    /**
     * Сравнивает две версии в формате X, X.Y, X.Y.Z и т.д.
     *
     * @return -1 - версия v1 меньше v2,
     *           0 - обе версии равны,
     *           1 - версия v1 больше v2
     */
    fun compareTo(v1: String, v2: String, suffixComparator: Comparator<String>? = null): Int {
        // 1.1.1.1 vs 1.1.1
        // Если v1.length > v2.length и все символы совпадают до v2.length, то v1 > v2

        var result = 0
        // Also covers both strings being empty.
        if (v1 == v2)
            return result
        if (v1.isEmpty())
            return -1
        if (v2.isEmpty())
            return 1
        val v1c = v1.split(".")
        val v2c = v2.split(".")
        for (i in 0 until min(v1c.size, v2c.size)) {
            val s1 = v1c[i]
            val s2 = v2c[i]
            if (TextUtils.isDigitsOnly(s1) && TextUtils.isDigitsOnly(s2)) {
                // Digit-only segments compare numerically, so 10 ranks above 9; a segment beyond
                // Int range makes toInt throw NumberFormatException.
                result = s1.toInt().compareTo(s2.toInt())
                if (result != EQUALS) {
                    return if (result >= 0) GREATER_THAN else LESS_THAN
                }
            }
            else {
                // Other segments compare as text, e.g. "2a" vs "2"; results are normalized to ±1
                // since comparators may return any magnitude.
                result = if (suffixComparator != null) suffixComparator.compare(s1, s2) else s1.compareTo(s2)
                if (result != EQUALS) {
                    return if (result >= 0) GREATER_THAN else LESS_THAN
                }
            }
        }
        // Reached only when all shared segments tie; the version with more segments ranks higher.
        return if (v1c.size > v2c.size) GREATER_THAN else if (v1c.size < v2c.size) LESS_THAN else EQUALS
    }

}
