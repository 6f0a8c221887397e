/*
 * Sends the app's call and service state as in-process broadcasts through LocalBroadcastManager.
 * Each public method builds one Intent with a fixed action string and its extras, then hands it to
 * send, which uses the context given at construction. Only receivers inside this app can get these
 * broadcasts.
 */
package org.cyberix.android.app.elph.sip;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import org.pjsip.pjsua2.CallInfo;

/** In-app broadcasts of call and service state, read by CallStatusReceiver, SipServiceStatusReceiver and CallActivity. */
public class SipBroadcaster {
    private final Context context;

    public SipBroadcaster(Context context) {
        this.context = context;
    }

    /**
     * Receivers read the call_status and call_identifier extras. broadcastCallTransferStatus
     * reuses the same CALL_STATUS action and adds the transfer code and reason, so a listener on
     * that action gets both kinds of update.
     */
    public void broadcastCallStatus(String identifier, String status) {
        send(new Intent("org.cyberix.android.app.ip_phone.CALL_STATUS")
                .putExtra("call_status", status).putExtra("call_identifier", identifier));
    }

    public void broadcastCallTransferStatus(String identifier, String status, int code, String reason) {
        send(new Intent("org.cyberix.android.app.ip_phone.CALL_STATUS").putExtra("call_status", status)
                .putExtra("call_identifier", identifier).putExtra("call_transfer_status_code", code)
                .putExtra("call_transfer_status", reason));
    }

    /** One of several active calls ended: CallActivity shows who and why. */
    public void broadcastActiveCallDisconnect(String identifier, CallerInfo callerInfo, CallInfo callInfo, String reason) {
        send(new Intent("org.cyberix.android.app.ip_phone.ACTIVE_CALL_STATUS")
                .putExtra("call_identifier", identifier)
                .putExtra("CALL_DATA_DISPLAYNAME", callerInfo.getName())
                .putExtra("CALL_DATA_SIMPLE_NUMBER", CallerInfoUtilsKt.getPhoneNumber(callerInfo))
                .putExtra("CALL_DATA_STATUS_REASON", reason == null || reason.isEmpty() ? callInfo.getLastReason() : reason));
    }

    /** "SERVICE_STOPPED" or "ACCOUNT_REGISTRATION_CHANGE". */
    public void broadcastServiceStatus(String status) {
        send(new Intent("org.cyberix.android.app.ip_phone.SIP_SERVICE_STATUS").putExtra("SERVICE_INFO", status));
    }

    private void send(Intent intent) {
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }
}
