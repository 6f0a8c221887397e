/*
 * A broadcast receiver that stops the service's incoming-call alerts on every broadcast it
 * receives, whatever the intent holds. The alerts object from getIncomingCallAlerts is used
 * without a null check, so the service must return one.
 */
package org.cyberix.android.app.elph.sip.recievers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import org.cyberix.android.app.elph.calling.alerts.incoming.IncomingCallAlerts;
import org.cyberix.android.app.elph.sip.SipService;

public final class ScreenOffReceiver extends BroadcastReceiver {
    private final SipService sipService;

    public ScreenOffReceiver(SipService sipService) {
        super();
        this.sipService = sipService;
    }

    public final SipService getSipService() {
        return this.sipService;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        IncomingCallAlerts incomingCallAlerts = this.sipService.getIncomingCallAlerts();
        incomingCallAlerts.stop();
    }
}
