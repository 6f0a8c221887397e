package org.cyberix.android.app.elph.call_control;

/**
 * Holds only private constants, so only this class can read them.
 */
public final class CallControlReceiverKt {
    private static final int MAX_RETRIES = 5;
    private static final long MAX_WAIT_TIME = 100L;
}
