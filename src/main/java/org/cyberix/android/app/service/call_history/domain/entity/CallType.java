package org.cyberix.android.app.service.call_history.domain.entity;

import kotlin.enums.EnumEntries;

/**
 * Represents the type of call in the call history.
 * Used to distinguish between incoming, outgoing, missed, and rejected calls.
 */
public enum CallType {
    INCOMING,
    OUTGOING,
    MISSED,
    REJECTED;

    /**
     * Built once from values(), so getEntries returns the same shared list on every call.
     */
    private static final EnumEntries $ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
