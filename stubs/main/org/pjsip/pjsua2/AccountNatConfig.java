// Stand-in for the native pjsua2 SIP stack (not served); not the real thing.
package org.pjsip.pjsua2;

public class AccountNatConfig {
    int contactRewriteUse, contactRewriteMethod;
    String sipOutboundInstanceId = "";
    long udpKaIntervalSec;

    public void setContactRewriteUse(int v) { contactRewriteUse = v; }
    public void setContactRewriteMethod(int v) { contactRewriteMethod = v; }
    public void setSipOutboundInstanceId(String v) { sipOutboundInstanceId = v; }
    public void setUdpKaIntervalSec(long v) { udpKaIntervalSec = v; }
}
