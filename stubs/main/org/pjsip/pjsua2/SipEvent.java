// Stand-in for the native pjsua2 SIP stack (not served); not the real thing.
package org.pjsip.pjsua2;

public class SipEvent {
    final SipEventBody body = new SipEventBody();

    public SipEventBody getBody() { return body; }
}
