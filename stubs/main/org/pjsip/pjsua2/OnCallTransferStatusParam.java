// Stand-in for the native pjsua2 SIP stack (not served); not the real thing.
package org.pjsip.pjsua2;

public class OnCallTransferStatusParam {
    int statusCode;
    String reason = "";

    public int getStatusCode() { return statusCode; }
    public String getReason() { return reason; }
}
