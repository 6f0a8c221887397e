/*
 * Operations a call-control receiver uses to answer, decline or hang up calls, query the call
 * state and route audio over Bluetooth.
 */
package org.cyberix.android.app.elph.call_control;

import android.content.Context;

public interface CallControlListener {

    void answer(Context context);

    void decline(Context context);

    void hangUpConferenceCall(Context context);

    void hangUpCurrentCall(Context context);

    boolean isBluetoothAvailable();

    boolean isConferenceCall();

    boolean isCurrentCall();

    boolean isIncomingCall();

    boolean isOutgoingCall();

    void routeViaBluetooth();
}
