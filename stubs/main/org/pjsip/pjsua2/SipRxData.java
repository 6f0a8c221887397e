// Stand-in for the native pjsua2 SIP stack (not served); not the real thing.
package org.pjsip.pjsua2;

public class SipRxData {
    String info = "", wholeMsg = "", srcAddress = "";

    public String getInfo() { return info; }
    public String getWholeMsg() { return wholeMsg; }
    public String getSrcAddress() { return srcAddress; }
}
