/*
 * Records whether the app is on its first launch for the MIUI permission flow, using a private
 * SharedPreferences file reached through a single static instance.
 */
package org.cyberix.android.app.elph.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import org.cyberix.android.app.elph.ApplicationIpPhone;

public final class MIUIPermissionPrefs {
    public static final MIUIPermissionPrefs INSTANCE = new MIUIPermissionPrefs();
    private static final String PREFS_NAME = "MIUI_PERMISSION_PREFS";
    private static final String FIRST_LAUNCH_KEY = "FIRST_LAUNCH";

    private final SharedPreferences createMIUIPermissionPrefs() {
        return ApplicationIpPhone.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public final boolean isFirstLaunch() {
        // Returns true until setFirstLaunch(false) has been stored, so a fresh install or cleared
        // data starts back at first launch.
        return INSTANCE.createMIUIPermissionPrefs().getBoolean(FIRST_LAUNCH_KEY, true);
    }

    public final void setFirstLaunch(boolean firstLaunch) {
        // apply() saves in the background, but the new value is visible to later reads in this
        // process at once.
        INSTANCE.createMIUIPermissionPrefs().edit().putBoolean(FIRST_LAUNCH_KEY, firstLaunch).apply();
    }

    private MIUIPermissionPrefs() {
    }
}
