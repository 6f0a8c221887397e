// Stand-in for the native pjsua2 SIP stack (not served); not the real thing.
package org.pjsip.pjsua2;

public class AccountCallConfig {
    int prackUse;

    public void setPrackUse(int v) { prackUse = v; }
}
