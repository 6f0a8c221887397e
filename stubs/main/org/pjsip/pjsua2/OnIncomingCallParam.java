// Stand-in for the native pjsua2 SIP stack (not served); not the real thing.
package org.pjsip.pjsua2;

public class OnIncomingCallParam {
    int callId;
    final SipRxData rdata = new SipRxData();

    public int getCallId() { return callId; }
    public SipRxData getRdata() { return rdata; }
}
