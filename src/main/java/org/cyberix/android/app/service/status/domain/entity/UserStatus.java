/*
 * Lists the four user presence states and exposes them as a Kotlin EnumEntries list built once
 * from values().
 */
package org.cyberix.android.app.service.status.domain.entity;

import kotlin.enums.EnumEntries;

public enum UserStatus {
    ONLINE, OFFLINE, OUT, DND;

    private static final EnumEntries $ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
