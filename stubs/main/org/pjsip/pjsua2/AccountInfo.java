// Stand-in for the native pjsua2 SIP stack (not served); not the real thing.
package org.pjsip.pjsua2;

public class AccountInfo {
    boolean regIsActive;
    int regStatus;
    String regStatusText = "";

    public boolean getRegIsActive() { return regIsActive; }
    public int getRegStatus() { return regStatus; }
    public String getRegStatusText() { return regStatusText; }
}
