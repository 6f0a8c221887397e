// Stand-in for the native pjsua2 SIP stack (not served); not the real thing.
package org.pjsip.pjsua2;

public class OnRegStartedParam {
    boolean renew;

    public boolean getRenew() { return renew; }
}
