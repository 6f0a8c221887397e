/*
 * Saves and restores the last selected navigation index in a private SharedPreferences file,
 * through a single static instance.
 */
package org.cyberix.android.app.elph.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import org.cyberix.android.app.elph.ApplicationIpPhone;
import org.cyberix.android.app.ip_phone.R;

public final class LastSelectedIndexPrefs {

    private static final String PREFS_NAME = "LAST_SELECTED_INDEX_PREFS";
    private static final String LAST_INDEX = "LAST_INDEX";

    public static final LastSelectedIndexPrefs INSTANCE = new LastSelectedIndexPrefs();

    /**
     * Each call fetches the preferences from the application context; apply() writes to disk in
     * the background.
     */
    private final SharedPreferences createLastSelectedIndexPrefs() {
        return ApplicationIpPhone.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public final long getLastIndex() {
        // Returns 1 when nothing is stored, including after clearIndex.
        return INSTANCE.createLastSelectedIndexPrefs().getLong(LAST_INDEX, 1L);
    }

    public final void setLastIndex(long lastIndex) {
        INSTANCE.createLastSelectedIndexPrefs().edit().putLong(LAST_INDEX, lastIndex).apply();
    }

    /**
     * Stores the chats_container resource id as the index, the same value the no-argument
     * setLastIndex writes.
     */
    public final void migrateToBottomBar() {
        INSTANCE.createLastSelectedIndexPrefs().edit().putLong(LAST_INDEX, R.id.chats_container).apply();
    }

    public final void setLastIndex() {
        INSTANCE.createLastSelectedIndexPrefs().edit().putLong(LAST_INDEX, R.id.chats_container).apply();
    }

    public final void clearIndex() {
        // Removes every entry in this preferences file, not only LAST_INDEX.
        INSTANCE.createLastSelectedIndexPrefs().edit().clear().apply();
    }

    private LastSelectedIndexPrefs() {
    }
}
