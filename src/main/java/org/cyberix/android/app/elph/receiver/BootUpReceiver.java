package org.cyberix.android.app.elph.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import org.cyberix.android.app.elph.utils.AccountPrefs;
import org.cyberix.android.app.elph.utils.StartSipServiceUtilKt;

/** Starts the SIP service after boot when an account exists; ServiceSettingsActivity enables it per the autostart setting. */
public class BootUpReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        AccountPrefs prefs = new AccountPrefs(context);
        if (Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction()) && prefs.isAccountExist() && !prefs.isApplicationExiting()) {
            StartSipServiceUtilKt.startSipService(context);
        }
    }
}
