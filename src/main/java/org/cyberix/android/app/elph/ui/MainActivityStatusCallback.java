/*
 * Lets one object act as both a SIP account status listener and a task success listener. Both
 * methods forward to static MainActivity handlers, passing the activity captured at construction.
 */
package org.cyberix.android.app.elph.ui;

import com.google.android.gms.tasks.OnSuccessListener;

import org.cyberix.android.app.elph.sip.data.SipAccountData;
import org.cyberix.android.app.elph.sip.listeners.AccountStatusListener;

/**
 * Слушатель статуса SIP-аккаунта и успешного завершения задачи для MainActivity.
 */
public final class MainActivityStatusCallback implements AccountStatusListener, OnSuccessListener
{
    public final int mKind;
    public final MainActivity self;
    public MainActivityStatusCallback(MainActivity activity, int kind)
    {
        mKind = kind;
        self = activity;
    }
    @Override
    public final void onAccountStatusChanged(SipAccountData data) {
        MainActivity.handleAccountStatus(self, data);
    }
    @Override
    public final void onSuccess(Object value) {
        // The success value is cast to String, so this listener fits only tasks that yield a
        // string; any other result throws ClassCastException.
        MainActivity.handleFcmToken(self, (String) value);
    }
}
