/*
 * Enumerates four outcomes of a connection check, from a secure link to an unreachable host.
 */
package org.cyberix.android.app.certificate.check;

import kotlin.enums.EnumEntries;

public enum ConnectionState {
    CONNECTION_SECURE,
    CONNECTION_UNSECURE,
    NO_INTERNET_CONNECTION,
    CONNECTION_UNREACHABLE;

    /**
     * Built once from values(), so getEntries returns the same list on every call.
     */
    private static final EnumEntries<ConnectionState> ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());

    public static EnumEntries<ConnectionState> getEntries() {
        return ENTRIES;
    }
}
