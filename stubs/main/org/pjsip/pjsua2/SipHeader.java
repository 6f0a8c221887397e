// Stand-in for the native pjsua2 SIP stack (not served); not the real thing.
package org.pjsip.pjsua2;

public class SipHeader {
    String hName = "", hValue = "";

    public void setHName(String v) { hName = v; }
    public void setHValue(String v) { hValue = v; }
}
