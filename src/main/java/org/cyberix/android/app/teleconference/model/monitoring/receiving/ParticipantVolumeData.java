/*
 * Volume update for one participant, pairing a level with the member read from the JSON key "id",
 * which @SerializedName maps to memberId.
 */
package org.cyberix.android.app.teleconference.model.monitoring.receiving;

import com.google.gson.annotations.SerializedName;

import org.cyberix.android.app.teleconference.model.MemberId;

public class ParticipantVolumeData {
    @SerializedName(value = "id")
    public MemberId memberId;
    public Integer volumeLevel;

    @Override
    public String toString() {
        return "{" +
                "memberId=" + memberId +
                ", volumeLevel=" + volumeLevel +
                '}';
    }
}
