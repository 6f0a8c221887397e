/*
 * A broadcast receiver that asks the service to synchronize AUP with the argument false on every
 * broadcast it receives. It ignores the intent's action and extras, so which broadcasts trigger it
 * depends only on how it is registered.
 */
package org.cyberix.android.app.elph.sip.recievers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import org.cyberix.android.app.elph.sip.SipService;

public final class AUPReconfigureReceiver extends BroadcastReceiver {
    private final SipService sipService;

    public AUPReconfigureReceiver(SipService sipService) {
        super();
        this.sipService = sipService;
    }

    public final SipService getSipService() {
        return this.sipService;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        this.sipService.synchronizeAUP(false);
    }
}
