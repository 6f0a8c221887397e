// Stand-in for the native pjsua2 SIP stack (not served); not the real thing.
package org.pjsip.pjsua2;

/**
 * Only these fields are kept here; pjsua2's CallInfo also carries others, such as the account id
 * and state text, which this stub does not offer.
 */
public class CallInfo {
    int id, state, role, lastStatusCode;
    String lastReason = "", remoteUri = "", remoteContact = "", localUri = "", callIdString = "";
    final CallMediaInfoVector media = new CallMediaInfoVector();
    TimeVal connectDuration, totalDuration;

    public int getId() { return id; }
    public int getState() { return state; }
    public int getRole() { return role; }
    public int getLastStatusCode() { return lastStatusCode; }
    public String getLastReason() { return lastReason; }
    public String getRemoteUri() { return remoteUri; }
    public String getRemoteContact() { return remoteContact; }
    public String getLocalUri() { return localUri; }
    public String getCallIdString() { return callIdString; }
    public CallMediaInfoVector getMedia() { return media; }
    public TimeVal getConnectDuration() { return connectDuration; }
    public TimeVal getTotalDuration() { return totalDuration; }
}
