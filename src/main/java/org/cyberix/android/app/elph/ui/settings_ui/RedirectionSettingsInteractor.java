/*
 * Keeps the do-not-disturb flag, the redirection flag and the redirection number in step with
 * where they are stored. The first two are read from and written to the SIP service, and the
 * number goes to a private SharedPreferences file. The constructor takes a snapshot of all three.
 * Each setter writes to its store and updates the cached field, so the getters return cached
 * values rather than querying again. Clearing the number also turns redirection off in the
 * service.
 */
package org.cyberix.android.app.elph.ui.settings_ui;

import android.content.Context;
import android.content.SharedPreferences;

import org.cyberix.android.app.elph.sip.SipService;
import org.cyberix.android.app.logging.Logger;

public final class RedirectionSettingsInteractor {
    private final SipService sipService;
    private final Context context;
    private boolean doNotDisturb;
    private String redirectionNumber;
    private boolean redirectionEnabled;

    public RedirectionSettingsInteractor(SipService sipService, Context context) {
        super();
        this.sipService = sipService;
        this.context = context;
        this.doNotDisturb = sipService.isDND();
        this.redirectionNumber = getRedirectionNumberPref();
        this.redirectionEnabled = sipService.isRedirection();
    }

    public final boolean getDoNotDisturb() {
        return this.doNotDisturb;
    }

    public final void setDoNotDisturb(boolean doNotDisturb) {
        sipService.setDND(doNotDisturb);
        this.doNotDisturb = doNotDisturb;
    }

    public final boolean getRedirectionEnabled() {
        // Reports redirection as on only when the flag is set and a number is stored, so an empty
        // number reads as off even if the service flag is true.
        return this.redirectionEnabled && this.redirectionNumber.length() > 0;
    }

    public final void setRedirectionEnabled(boolean redirectionEnabled) {
        this.redirectionEnabled = redirectionEnabled;
        this.sipService.setRedirection(redirectionEnabled);
    }

    public final String getRedirectionNumber() {
        return this.redirectionNumber;
    }

    public final void setRedirectionNumber(String redirectionNumber) {
        this.redirectionNumber = redirectionNumber;
        this.setRedirectionNumberPref(redirectionNumber);
        // The argument must be non-null. It is saved before this check, so an empty string is
        // still stored, and then redirection is disabled.
        if (redirectionNumber.length() == 0) {
            this.setRedirectionEnabled(false);
        }

    }

    private final String getRedirectionNumberPref() {
        SharedPreferences pref = context.getSharedPreferences(
                "SipServiceprefs", Context.MODE_PRIVATE);
        String number = pref.getString("redirection_number_pref", "");
        if (number == null) {
            number = "";
        }
        return number;
    }

    private final void setRedirectionNumberPref(String number) {
        Logger.i(RedirectionSettingsInteractor.class.getName(), "setRedirection number:" + number);
        SharedPreferences pref = this.context.getSharedPreferences("SipServiceprefs", 0);

        pref.edit().putString("redirection_number_pref", number).apply();
    }

}
