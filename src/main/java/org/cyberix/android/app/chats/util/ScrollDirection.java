package org.cyberix.android.app.chats.util;

import kotlin.enums.EnumEntries;
import kotlin.text.RegexKt;

public enum ScrollDirection {
    UP,
    DOWN;

    /**
     * Built once, so getEntries returns the same list without copying values() on each call.
     */
    private static final EnumEntries $ENTRIES = RegexKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
