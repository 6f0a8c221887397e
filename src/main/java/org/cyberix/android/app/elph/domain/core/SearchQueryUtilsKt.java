/*
 * Case-insensitive matching of text against a search query. isSatisfyQuery trims the query and
 * chooses a strategy: if whitespace remains inside it, every query word must occur somewhere in
 * the text; otherwise the query must be a prefix of some word in the text. One shared whitespace
 * regex both detects multi-word queries and splits words.
 */
package org.cyberix.android.app.elph.domain.core;

import java.util.Collection;
import java.util.Iterator;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Regex;
import kotlin.text.StringsKt;

public final class SearchQueryUtilsKt {

    /**
     * Matches one or more whitespace characters, so a run of spaces or tabs counts as one
     * separator.
     */
    private static final Regex whitespacesRegex;

    static {
        whitespacesRegex = new Regex("\\s+");
    }

    public static final boolean isSatisfyQuery(CharSequence self, CharSequence query) {
        Regex regex;
        Intrinsics.checkNotNullParameter(self, "<this>");
        Intrinsics.checkNotNullParameter(query, "query");
        CharSequence trimmedQuery = StringsKt.trim(query);
        regex = whitespacesRegex;
        regex.getClass();
        Intrinsics.checkNotNullParameter(trimmedQuery, "input");
        // A query of several words must match all of them, a single word must start some word of the text
        return regex.containsMatchIn(trimmedQuery) ? containsAllWordsFrom(self, trimmedQuery) : anyWordStartsWith(self, trimmedQuery);
    }

    /**
     * Stops at the first word that starts with the query. For example, "John Smith" with "sm"
     * gives true. An empty or all-blank query arrives here as "" and matches any text.
     */
    private static final boolean anyWordStartsWith(CharSequence text, CharSequence query) {
        java.lang.Iterable words = whitespacesRegex.split(text, 0);
        boolean result = false;
        boolean isCollection = words instanceof Collection;
        if (!isCollection || !((Collection) words).isEmpty()) {
            Iterator it = words.iterator();
            while (true) {
                if (!it.hasNext()) {
                    break;
                }
                String word = (String) it.next();
                if (StringsKt.startsWith(word, query, true)) {
                    result = true;
                    break;
                }
            }
        }
        return result;
    }

    /**
     * Each query word may appear anywhere in the text, not only at a word start. For example, "jo
     * mi" matches "John Smith".
     */
    private static final boolean containsAllWordsFrom(CharSequence text, CharSequence query) {
        java.lang.Iterable words = whitespacesRegex.split(query, 0);
        boolean result = true;
        boolean isCollection = words instanceof Collection;
        if (!isCollection || !((Collection) words).isEmpty()) {
            Iterator it = words.iterator();
            while (true) {
                if (!it.hasNext()) {
                    break;
                }
                String word = (String) it.next();

                if (!StringsKt.contains(text, word, true)) {
                    result = false;
                    break;
                }
            }
        }
        return result;
    }
}
