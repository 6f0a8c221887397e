/*
 * Keeps the last configuration hash in a private SharedPreferences file, read and written through
 * a single static instance.
 */
package org.cyberix.android.app.elph.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import org.cyberix.android.app.elph.ApplicationIpPhone;

public final class ProvisioningHashPrefs {
    public static final ProvisioningHashPrefs INSTANCE = new ProvisioningHashPrefs();
    private static final String PREFS_NAME = "PROVISION_HASH_PREFS";
    private static final String LAST_CONFIGURATION_HASH_KEY = "LAST_CONFIGURATION_HASH";

    private final SharedPreferences createSProvisioningHashPrefs() {
        return ApplicationIpPhone.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public final String getOldHash() {
        // Returns an empty string when no hash has been saved yet.
        return INSTANCE.createSProvisioningHashPrefs().getString(LAST_CONFIGURATION_HASH_KEY, "");
    }

    public final void setOldHash(String value) {
        // apply() writes in the background; a later getOldHash in the same process already sees
        // the new value.
        INSTANCE.createSProvisioningHashPrefs().edit().putString(LAST_CONFIGURATION_HASH_KEY, value).apply();
    }

    private ProvisioningHashPrefs() {
    }
}
