// Stand-in for the native pjsua2 SIP stack (not served); not the real thing.
package org.pjsip.pjsua2;

public final class pjsua_call_flag {
    public static final int PJSUA_CALL_UNHOLD = 1;
    public static final int PJSUA_CALL_INCLUDE_DISABLED_MEDIA = 4;
}
