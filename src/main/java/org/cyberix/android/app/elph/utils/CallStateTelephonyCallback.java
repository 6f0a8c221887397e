/*
 * Reacts to mobile call state changes on Android 12 and later, updating the SIP service and acting
 * on the active SIP account's calls. When the phone goes off-hook, it marks the mobile as ringing
 * and handles at most one SIP call. It checks for an incoming call first, then outgoing, then
 * transfer, then current. Going back to idle clears the mark.
 */
package org.cyberix.android.app.elph.utils;

import android.annotation.SuppressLint;
import android.os.Build;
import android.telephony.TelephonyCallback;
import android.telephony.TelephonyManager;

import androidx.annotation.RequiresApi;

import org.cyberix.android.app.elph.sip.SipAccount;
import org.cyberix.android.app.elph.sip.SipService;
import org.cyberix.android.app.logging.Logger;

@SuppressLint("MissingPermission")
@RequiresApi(api = Build.VERSION_CODES.S)
public final class CallStateTelephonyCallback extends TelephonyCallback implements TelephonyCallback.CallStateListener {

    private final String TAG;
    private final SipService sipService;

    public CallStateTelephonyCallback(final SipService service) {
        this.TAG = "CallStateTelephonyCallback";

        sipService = service;
    }

    private SipAccount getSipAccount() {
        return sipService.getActiveSipAccount();
    }

    @Override
    public void onCallStateChanged(final int state) {
        // The ringing flag is set on OFFHOOK, not on RINGING, which only logs; IDLE clears it.
        switch (state) {
            case TelephonyManager.CALL_STATE_OFFHOOK:
                sipService.setMobileRinging(true);
                // Null when no account is active; then only the OFFHOOK log line runs.
                final SipAccount sipAccount = getSipAccount();
                if (sipAccount != null) {
                    // Only the first matching branch acts. An incoming SIP call is answered busy
                    // and an outgoing one is hung up. Otherwise a transfer or current call is put
                    // on local hold.
                    if (true == sipAccount.hasIncomignCall()) {
                        sipAccount.getIncomignCall().sendBusyHereToIncomingCall();
                    }
                    else if (true == sipAccount.hasOutgoingCall()) {
                        sipAccount.getOutgoingCall().hangUpCall();
                    }
                    else if (true == sipAccount.hasTransferCall()) {
                        sipAccount.getTransferCall().setLocalHold(true);
                    }
                    else if (true == sipAccount.hasCurrentCall()) {
                        sipAccount.getCurrentCall().setLocalHold(true);
                    }
                    else {
                        Logger.d(TAG, "No common calls");
                    }
                }
                Logger.i(TAG, "Mobile call listener OFFHOOK");
                break;
            case TelephonyManager.CALL_STATE_RINGING:
                Logger.i(TAG, "Mobile call listener RINGING");
                break;
            case TelephonyManager.CALL_STATE_IDLE:
                // Only the flag is cleared here; calls held on OFFHOOK are not taken off hold.
                sipService.setMobileRinging(false);
                Logger.d(TAG, "Mobile call listener IDLE");
                break;
            default:
                break;
        }
    }
}
