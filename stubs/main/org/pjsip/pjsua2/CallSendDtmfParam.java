// Stand-in for the native pjsua2 SIP stack (not served); not the real thing.
package org.pjsip.pjsua2;

public class CallSendDtmfParam {
    String digits = "";
    int method;

    public void setDigits(String v) { digits = v; }
    public void setMethod(int v) { method = v; }
}
