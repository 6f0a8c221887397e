// Stand-in for the native pjsua2 SIP stack (not served); not the real thing.
package org.pjsip.pjsua2;

public class AccountIpChangeConfig {
    boolean shutdownTp, hangupCalls;
    long reinviteFlags;

    public void setShutdownTp(boolean v) { shutdownTp = v; }
    public void setHangupCalls(boolean v) { hangupCalls = v; }
    public void setReinviteFlags(long v) { reinviteFlags = v; }
}
