// Stand-in for the native pjsua2 SIP stack (not served); not the real thing.
package org.pjsip.pjsua2;

public final class pjmedia_event_type {
    public static final int PJMEDIA_EVENT_FMT_CHANGED = ('H' << 24) | ('C' << 16) | ('M' << 8) | 'F';
}
