// Stand-in for the native pjsua2 SIP stack (not served); not the real thing.
package org.pjsip.pjsua2;

public class TimeVal {
    final int sec, msec;

    /** Like pj_time_val: whole seconds plus the millisecond remainder. */
    TimeVal(long millis) {
        sec = (int) (millis / 1000);
        msec = (int) (millis % 1000);
    }

    public int getSec() { return sec; }
    public int getMsec() { return msec; }
}
