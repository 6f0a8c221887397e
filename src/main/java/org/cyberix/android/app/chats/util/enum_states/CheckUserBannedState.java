/*
 * Gives the three results of a ban check: banned, not banned, or unknown. getEntries returns them
 * as Kotlin EnumEntries, cached statically.
 */
package org.cyberix.android.app.chats.util.enum_states;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum CheckUserBannedState {
    USER_BANNED,
    USER_NOT_BANNED,
    UNKNOWN;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
