// Stand-in for the native pjsua2 SIP stack (not served); not the real thing.
package org.pjsip.pjsua2;

public class OnRegStateParam {
    int code, status;
    String reason = "";
    long expiration;
    SipRxData rdata = new SipRxData();

    public int getCode() { return code; }
    public void setCode(int v) { code = v; }
    public String getReason() { return reason; }
    public void setReason(String v) { reason = v; }
    public long getExpiration() { return expiration; }
    public void setExpiration(long v) { expiration = v; }
    public int getStatus() { return status; }
    public void setStatus(int v) { status = v; }
    public SipRxData getRdata() { return rdata; }
    public void setRdata(SipRxData v) { rdata = v; }
}
