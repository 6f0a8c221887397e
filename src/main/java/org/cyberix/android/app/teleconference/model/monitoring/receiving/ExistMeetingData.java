/*
 * Plain data holder for an existing meeting: its id, launch time, name, meeting and template
 * descriptions, and a removed flag that starts as false.
 */
package org.cyberix.android.app.teleconference.model.monitoring.receiving;

public class ExistMeetingData {
    public String meetingId;
    public String launchTime;
    public String meetingName;
    public String meetingDescription;
    public String templateDescription;
    public boolean removed = false;

    /**
     * Prints every field except removed.
     */
    @Override
    public String toString() {
        return "{" +
                "meetingId='" + meetingId + '\'' +
                ", launchTime='" + launchTime + '\'' +
                ", meetingName='" + meetingName + '\'' +
                ", meetingDescription='" + meetingDescription + '\'' +
                ", templateDescription='" + templateDescription + '\'' +
                '}';
    }
}
