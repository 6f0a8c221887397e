// Stand-in for the native pjsua2 SIP stack (not served); not the real thing.
package org.pjsip.pjsua2;

public class pj_qos_params {
    short flags, dscp_val;

    public void setFlags(short v) { flags = v; }
    public void setDscp_val(short v) { dscp_val = v; }
}
