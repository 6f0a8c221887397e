package org.cyberix.android.app.elph.sip.listeners;

import org.cyberix.android.app.elph.sip.data.SipAccountData;

/**
 * Receives the account data whenever that account's status changes.
 */
public interface AccountStatusListener {
    /**
     * The callback method on the account status change
     * Метод обратного вызова по изменению состояния аккаунта
     */
    void onAccountStatusChanged(SipAccountData data);
}
