/*
 * Defines two sort orders, ASC and DESC, and exposes them as an EnumEntries list built once from
 * values().
 */
package org.cyberix.android.app.service.common.model;

import kotlin.enums.EnumEntries;

public enum SortDirection {
    ASC,
    DESC;

    private static final EnumEntries $ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
