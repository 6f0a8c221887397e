package org.cyberix.android.app.elph.call_control;

/**
 * How often, and how many milliseconds apart, CallControlReceiver checks for the Bluetooth device.
 */
public final class CallControlReceiverKt {
    static final int MAX_RETRIES = 5;
    static final long MAX_WAIT_TIME = 100L;
}
