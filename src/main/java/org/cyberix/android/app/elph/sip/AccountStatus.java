package org.cyberix.android.app.elph.sip;

import org.pjsip.pjsua2.OnRegStateParam;

/** Registration results of a SipAccount, delivered on the main thread. */
public interface AccountStatus {
    void onAccountRegistered(SipAccount account, OnRegStateParam prm);

    void onAccountUnregistered(SipAccount account, OnRegStateParam prm);

    void onAccountInvalidState(SipAccount account, Exception e);
}
