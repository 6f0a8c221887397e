// Stand-in for the native pjsua2 SIP stack (not served); not the real thing.
package org.pjsip.pjsua2;

public final class pjsua_dtmf_method {
    public static final int PJSUA_DTMF_METHOD_SIP_INFO = 1;
}
