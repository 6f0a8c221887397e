/*
 * Stores the last dialled number in the private "PHONE_PREFS" preferences under "LAST_DIAL".
 * apply() writes it asynchronously, and the application context is kept in place of the caller's.
 */
package org.cyberix.android.app.elph.utils;

import android.content.Context;

public final class PhonePrefs {
    private static final String PREFS_NAME = "PHONE_PREFS";
    private static final String LAST_DIAL = "LAST_DIAL";
    private final Context context;

    public PhonePrefs(Context context) {
        this.context = context.getApplicationContext();
    }

    public void setLastDial(String number) {
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit().putString(LAST_DIAL, number).apply();
    }
}
