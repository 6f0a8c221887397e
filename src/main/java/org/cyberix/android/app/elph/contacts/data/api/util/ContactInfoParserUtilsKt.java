package org.cyberix.android.app.elph.contacts.data.api.util;

import kotlin.ResultKt;
import kotlin.text.Regex;
import kotlin.text.StringsKt__StringsKt;

public final class ContactInfoParserUtilsKt {

    private static final Regex delimitersRegex = new Regex("\n\r\t");
    private static final Regex multipleWhitespacesRegex = new Regex("\\s{2,}");

    /**
     * Обрезает строку, удаляет разделители и схлопывает повторяющиеся пробелы
     */
    public static final String toFixedString(CharSequence charSequence) {
        // A null receiver throws here.
        ResultKt.checkNotNullParameter("<this>", charSequence);

        CharSequence trimmed = StringsKt__StringsKt.trim(charSequence);
        String delimitersFixed = delimitersRegex.replace(trimmed, "");

        // Any run of two or more whitespace characters becomes one space, e.g. "a   b" becomes "a
        // b".
        return multipleWhitespacesRegex.replace(delimitersFixed, " ");
    }
}
