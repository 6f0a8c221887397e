// Stand-in for the native pjsua2 SIP stack (not served); not the real thing.
package org.pjsip.pjsua2;

public class TsxStateEventSrc {
    final SipRxData rdata = new SipRxData();
    final SipTxData tdata = new SipTxData();

    public SipRxData getRdata() { return rdata; }
    public SipTxData getTdata() { return tdata; }
}
