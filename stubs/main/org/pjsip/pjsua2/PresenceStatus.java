// Stand-in for the native pjsua2 SIP stack (not served); not the real thing.
package org.pjsip.pjsua2;

public class PresenceStatus {
    int status, activity;
    String note = "", rpidId = "";

    public void setStatus(int v) { status = v; }
    public int getStatus() { return status; }
    public void setActivity(int v) { activity = v; }
    public int getActivity() { return activity; }
    public String getNote() { return note; }
    public String getRpidId() { return rpidId; }
}
