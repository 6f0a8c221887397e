/*
 * Data holder for a full teleconference snapshot: name, launch time, duration, member and number
 * lists, groups, capacity, volume bounds, and answered and voice-on counts. Every numeric field is
 * a boxed Integer, so any of them can be null when unset. toString prints the member and number
 * arrays element by element through Arrays.toString, which also accepts null arrays.
 */
package org.cyberix.android.app.teleconference.model.monitoring.receiving;

import java.util.Arrays;

public class FullTeleconferenceData {
    public String ss;
    public String meetingName;
    public String meetingLaunchTime;
    public Integer duration;
    public ParticipantEntityData[] members;
    public Group[] groups;
    public ParticipantEntityData[] numbers;
    public Integer maxMembersCount;
    public Integer maxVolumeLevel;
    public Integer minVolumeLevel;

    public Integer answeredMembersCount;
    public Integer voiceOnMembersCount;

    @Override
    public String toString() {
        return "{" +
                "ss='" + ss + '\'' +
                ", meetingName='" + meetingName + '\'' +
                ", meetingLaunchTime='" + meetingLaunchTime + '\'' +
                ", duration='" + duration + '\'' +
                ", members=" + Arrays.toString(members) +
                ", numbers=" + Arrays.toString(numbers) +
                ", maxMembersCount=" + maxMembersCount +
                ", maxVolumeLevel=" + maxVolumeLevel +
                ", minVolumeLevel=" + minVolumeLevel +
                ", answeredMembersCount=" + answeredMembersCount +
                ", voiceOnMembersCount=" + voiceOnMembersCount +
                '}';
    }
}
