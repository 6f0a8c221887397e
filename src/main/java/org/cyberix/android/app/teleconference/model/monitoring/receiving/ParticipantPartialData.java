/*
 * Partial update carrying changed participant lists and counts; @SerializedName maps the JSON keys
 * "numbers" and "members" to participantList and memberList.
 */
package org.cyberix.android.app.teleconference.model.monitoring.receiving;

import com.google.gson.annotations.SerializedName;

import java.util.Arrays;

public class ParticipantPartialData {
    @SerializedName(value = "numbers")
    public ParticipantEntityData[] participantList;
    /**
     * Both counts start at 0 rather than null until overwritten.
     */
    public Integer answeredMembersCount = 0;
    public Integer voiceOnMembersCount = 0;
    @SerializedName(value = "members")
    public ParticipantEntityData[] memberList;

    @Override
    public String toString() {
        return "{" +
                "numbers=" + Arrays.toString(participantList) +
                ", answeredMembersCount=" + answeredMembersCount +
                ", voiceOnMembersCount=" + voiceOnMembersCount +
                ", members=" + Arrays.toString(memberList) +
                '}';
    }
}
