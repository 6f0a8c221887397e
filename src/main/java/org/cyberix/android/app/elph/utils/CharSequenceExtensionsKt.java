/*
 * Two static CharSequence helpers: one substitutes a default for null or empty text, the other
 * flattens text onto one tidied line.
 */
package org.cyberix.android.app.elph.utils;

import kotlin.jvm.functions.Function0;
import kotlin.text.Regex;
import kotlin.text.StringsKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class CharSequenceExtensionsKt {

    @NotNull
    private static final Regex delimitersRegex = new Regex("[\n\r\t]");

    @NotNull
    private static final Regex multipleWhitespacesRegex = new Regex("\\s{2,}");

    @Nullable
    public static <C extends CharSequence> C ifNullOrEmpty(final C src, @NotNull final Function0<? extends C> defaultValue) {
        if (src == null || src.length() == 0) {
            return defaultValue.invoke();
        }
        return src;
    }

    public static String toFixedString(@NotNull final CharSequence src) {
        // Trims, deletes newlines, carriage returns and tabs outright, then turns each run of two
        // or more whitespace characters into one space. Example: " a\nb  c " becomes "a\nb  c",
        // then "ab  c", then "ab c".
        return multipleWhitespacesRegex.replace(delimitersRegex.replace(StringsKt.trim(src), ""), " ");
    }
}
