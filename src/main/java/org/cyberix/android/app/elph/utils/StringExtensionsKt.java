package org.cyberix.android.app.elph.utils;

import kotlin.text.StringsKt;

public final class StringExtensionsKt {
    /**
     * Возвращает TRUE в случае если строка не null и не пустая
     */
    public static final boolean isNotNullOrEmpty(String str) {
        return !(str == null || str.length() == 0);
    }

    /**
     * Returns defaultValue for null or for any text toLongOrNull rejects, such as "12a" or an
     * out-of-range number.
     */
    public static final long toLongOrDefault(String str, long defaultValue) {
        Long longOrNull;
        return (str == null || (longOrNull = StringsKt.toLongOrNull(str)) == null) ? defaultValue : longOrNull.longValue();
    }
}
