// Stand-in for the native pjsua2 SIP stack (not served); not the real thing.
package org.pjsip.pjsua2;

/**
 * This stub defines only eleven constants, while pjsua2's pjsip_status_code also has others, such
 * as PJSIP_SC_TRYING (100) and PJSIP_SC_REQUEST_TERMINATED (487).
 */
public final class pjsip_status_code {
    public static final int PJSIP_SC_RINGING = 180;
    public static final int PJSIP_SC_PROGRESS = 183;
    public static final int PJSIP_SC_OK = 200;
    public static final int PJSIP_SC_ACCEPTED = 202;
    public static final int PJSIP_SC_MOVED_TEMPORARILY = 302;
    public static final int PJSIP_SC_TEMPORARILY_MOVED = 302;
    public static final int PJSIP_SC_FORBIDDEN = 403;
    public static final int PJSIP_SC_NOT_FOUND = 404;
    public static final int PJSIP_SC_BUSY_HERE = 486;
    public static final int PJSIP_SC_NOT_ACCEPTABLE_HERE = 488;
    public static final int PJSIP_SC_DECLINE = 603;
}
