// Stand-in for the native pjsua2 SIP stack (not served); not the real thing.
package org.pjsip.pjsua2;

public class CallOpParam {
    final CallSetting opt = new CallSetting();
    int statusCode;
    String reason = "";
    SipTxOption txOption = new SipTxOption();

    public CallOpParam() {}
    public CallOpParam(boolean useDefaultCallSetting) {}

    public void setStatusCode(int v) { statusCode = v; }
    public void setReason(String v) { reason = v; }
    public String getReason() { return reason; }
    public CallSetting getOpt() { return opt; }
    public void setTxOption(SipTxOption v) { txOption = v; }
}
