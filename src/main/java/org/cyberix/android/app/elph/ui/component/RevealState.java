/*
 * Two-value state enum, HIDDEN and SHOWED, whose getEntries returns a Kotlin EnumEntries list
 * built once from values().
 */
package org.cyberix.android.app.elph.ui.component;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum RevealState {
    HIDDEN,
    SHOWED;

    private static final EnumEntries<RevealState> $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<RevealState> getEntries() {
        return $ENTRIES;
    }
}
