// Stand-in for the native pjsua2 SIP stack (not served); not the real thing.
package org.pjsip.pjsua2;

public class AccountPresConfig {
    boolean publishEnabled, publishQueue;
    long publishShutdownWaitMsec;

    public void setPublishEnabled(boolean v) { publishEnabled = v; }
    public void setPublishQueue(boolean v) { publishQueue = v; }
    public void setPublishShutdownWaitMsec(long v) { publishShutdownWaitMsec = v; }
}
