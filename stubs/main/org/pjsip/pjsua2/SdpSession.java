// Stand-in for the native pjsua2 SIP stack (not served); not the real thing.
package org.pjsip.pjsua2;

public class SdpSession {
    String wholeSdp = "";

    public String getWholeSdp() { return wholeSdp; }
    public void setWholeSdp(String v) { wholeSdp = v; }
}
