/*
 * Singleton DI module that builds SIP account data by taking the Context from AppModule and
 * loading the configured accounts through AccountPrefs.
 */
package org.cyberix.android.app.elph.di;

import android.content.Context;

import org.cyberix.android.app.di.DIModule;
import org.cyberix.android.app.elph.sip.data.SipAccountData;
import org.cyberix.android.app.elph.utils.AccountPrefs;

public final class SipModule implements DIModule {

    public static final int $stable = 0;
    public static final SipModule INSTANCE = new SipModule();

    private SipModule() {

    }

    /**
     * Creates a new AccountPrefs and loads again on every call; nothing is cached here.
     */
    public final SipAccountData provideSipAccountData() {
        Context context = AppModule.INSTANCE.provideContext();
        return new AccountPrefs(context).loadConfiguredAccounts();
    }
}
