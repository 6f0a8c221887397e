// Stand-in for the native pjsua2 SIP stack (not served); not the real thing.
package org.pjsip.pjsua2;

public class BuddyInfo {
    String uri = "", subStateName = "NULL";
    int subTermCode;
    PresenceStatus presStatus = new PresenceStatus();

    public String getUri() { return uri; }
    public String getSubStateName() { return subStateName; }
    public int getSubTermCode() { return subTermCode; }
    public PresenceStatus getPresStatus() { return presStatus; }
}
