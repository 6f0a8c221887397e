// Stand-in for the native pjsua2 SIP stack (not served); not the real thing.
package org.pjsip.pjsua2;

public class TsxStateEvent {
    final TsxStateEventSrc src = new TsxStateEventSrc();
    final SipTransaction tsx = new SipTransaction();

    public TsxStateEventSrc getSrc() { return src; }
    public SipTransaction getTsx() { return tsx; }
}
