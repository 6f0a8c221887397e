// Stand-in for the native pjsua2 SIP stack (not served); not the real thing.
package org.pjsip.pjsua2;

public class OnCallMediaEventParam {
    final MediaEvent ev = new MediaEvent();

    public MediaEvent getEv() { return ev; }
}
