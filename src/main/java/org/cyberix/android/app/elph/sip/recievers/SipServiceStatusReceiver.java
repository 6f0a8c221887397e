/*
 * Turns service status broadcasts into listener calls based on the SERVICE_INFO string extra.
 * SERVICE_STOPPED and ACCOUNT_REGISTRATION_CHANGE each trigger one callback, and any other value
 * is ignored.
 */
package org.cyberix.android.app.elph.sip.recievers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public final class SipServiceStatusReceiver extends BroadcastReceiver {
    private final SipServiceStatusListener sipServiceStatusListener;

    public SipServiceStatusReceiver(SipServiceStatusListener sipServiceStatusListener) {
        super();
        this.sipServiceStatusListener = sipServiceStatusListener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Concatenating with "" turns a missing extra into the text "null", so equals never runs
        // on a null string and no callback fires.
        String status = "" + intent.getStringExtra("SERVICE_INFO");
        if (status.equals("SERVICE_STOPPED")) {
            this.sipServiceStatusListener.onServiceStopped();
        } else if (status.equals("ACCOUNT_REGISTRATION_CHANGE")) {
            this.sipServiceStatusListener.onAccountRegistrationChange();
        }
    }

    public interface SipServiceStatusListener {
        void onServiceStopped();

        void onAccountRegistrationChange();
    }
}
