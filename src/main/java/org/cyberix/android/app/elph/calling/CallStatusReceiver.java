/*
 * Turns call-status broadcasts into calls on a Listener. onReceive reads the "call_status" and
 * "call_identifier" extras and sends each known status to its own callback. It then reports the
 * raw status and identifier through onCallStatusChanged. An intent whose status is empty or
 * missing is ignored entirely. Only onCallMediaInitComplete must be implemented; the other
 * callbacks default to doing nothing, so a listener overrides just the events it needs.
 */
package org.cyberix.android.app.elph.calling;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.NonNull;

public class CallStatusReceiver extends BroadcastReceiver {

    public interface Listener {

        default void onCallStatusChanged(@NonNull String status, String callIdentifier) {}

        default void onCallIncomingRinging() {}

        void onCallMediaInitComplete();

        default void onCallConnected() {}

        default void onCallConfirmed() {}

        default void onCallDisconnected() {}

        default void onCallDisplayNameChanged() {}

        default void onCallRingingOut() {}

        default void onCallTransferStatus(int code, String status) {}

        default void onChangeCurrentCall() {}
    }

    /**
     * Set once in the constructor; every event from every received intent goes to this one
     * listener.
     */
    private final Listener mListener;

    public CallStatusReceiver(@NonNull Listener listener) {
        mListener = listener;
    }

    @Override
    public void onReceive(@NonNull Context context, Intent intent) {
        String status = intent.getStringExtra("call_status");
        String identifier = intent.getStringExtra("call_identifier");
        // With no status, nothing fires, not even onCallStatusChanged.
        if (!TextUtils.isEmpty(status)) {
            switch (status) {
                case "CALL_MEDIA_INIT_COMPLEET":
                    mListener.onCallMediaInitComplete();
                    break;
                case "CONNECTED":
                    mListener.onCallConnected();
                    break;
                case "DISCONNECTED":
                    mListener.onCallDisconnected();
                    break;
                case "CONFIRMED":
                    mListener.onCallConfirmed();
                    break;
                case "DISPLAYNAME_CHANGED":
                    mListener.onCallDisplayNameChanged();
                    break;
                case "CALL_INCOMING_RINGING":
                    mListener.onCallIncomingRinging();
                    break;
                case "CALL_OUTGIONG_RINGING":
                    mListener.onCallRingingOut();
                    break;
                case "TRANSFER_STATUS":
                    // A missing code arrives as -1 and a missing message as null; both are passed
                    // on unchanged.
                    int code = intent.getIntExtra("call_transfer_status_code", -1);
                    String statusMessage = intent.getStringExtra(
                            "call_transfer_status");
                    mListener.onCallTransferStatus(code, statusMessage);
                    break;
                case "CHANGE_CURRENT":
                    mListener.onChangeCurrentCall();
                    break;
            }
            // Runs after the specific callback, and also for status strings that match no case, so
            // onCallStatusChanged sees every non-empty status.
            mListener.onCallStatusChanged(status, identifier);
        }
    }

}
