/*
 * Holds the state of one teleconference participant or number: audio levels, voice and line
 * status, hold flag, timestamps, identity and display text. An instance can be created with
 * defaults or copied from another, then updated in place from a newer snapshot through
 * changePartialValues, and sorted by number then description.
 */
package org.cyberix.android.app.teleconference.model.monitoring.receiving;

import java.util.Objects;

import org.cyberix.android.app.teleconference.model.MemberId;

/**
 * Класс описывающий данные участника или номера телеконференции
 */
public class ParticipantEntityData implements Comparable<ParticipantEntityData>{

    public static String VOICE_STATUS_ON_VOICE = "on-voice";
    public static String VOICE_STATUS_OFF_VOICE = "off-voice";

    public Integer loudspeakerLevel;
    public Integer microphoneLevel;
    public String voiceStatus;
    public String lineStatus;
    public Boolean hold;
    public String seizureTimestamp;
    public String answerTimestamp;
    public MemberId id;
    public String number;
    public String description;
    public int volumeLevel;
    public String displayName;


    /**
     * Fills every field with a non-null default (zero, false, empty string, a placeholder
     * MemberId), so compareTo and toString work on an object that was never populated.
     */
    public ParticipantEntityData() {
        this.loudspeakerLevel = 0;
        this.microphoneLevel = 0;
        this.voiceStatus = "";
        this.lineStatus = "";
        this.hold = false;
        this.seizureTimestamp = "";
        this.answerTimestamp = "";
        this.id = new MemberId("-1","");
        this.number = "";
        this.description = "";
        this.volumeLevel = 0;
        this.displayName = "";
    }

    /**
     * Overwrites only the seven status fields with those of the argument. It keeps id, number,
     * description, volumeLevel and displayName. A null argument throws NullPointerException.
     */
    public void changePartialValues(ParticipantEntityData newMemberValus){

        this.loudspeakerLevel = newMemberValus.loudspeakerLevel;
        this.microphoneLevel = newMemberValus.microphoneLevel;
        this.voiceStatus = newMemberValus.voiceStatus;
        this.lineStatus = newMemberValus.lineStatus;
        this.hold = newMemberValus.hold;
        this.seizureTimestamp = newMemberValus.seizureTimestamp;
        this.answerTimestamp = newMemberValus.answerTimestamp;

    }

    /**
     * Builds a fresh MemberId from the source id, so the copy does not share that reference with
     * the source; the other fields are assigned directly.
     */
    public ParticipantEntityData(ParticipantEntityData member) {
        this.loudspeakerLevel = member.loudspeakerLevel;
        this.microphoneLevel = member.microphoneLevel;
        this.voiceStatus = member.voiceStatus;
        this.lineStatus = member.lineStatus;
        this.hold = member.hold;
        this.seizureTimestamp = member.seizureTimestamp;
        this.answerTimestamp = member.answerTimestamp;
        this.id = new MemberId(member.id);
        this.number = member.number;
        this.description = member.description;
        this.volumeLevel = member.volumeLevel;
        this.displayName = member.displayName;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ParticipantEntityData that = (ParticipantEntityData) o;
        return volumeLevel == that.volumeLevel && Objects.equals(loudspeakerLevel, that.loudspeakerLevel) && Objects.equals(microphoneLevel, that.microphoneLevel) && Objects.equals(voiceStatus, that.voiceStatus) && Objects.equals(lineStatus, that.lineStatus) && Objects.equals(hold, that.hold) && Objects.equals(seizureTimestamp, that.seizureTimestamp) && Objects.equals(answerTimestamp, that.answerTimestamp) && Objects.equals(id, that.id) && Objects.equals(number, that.number) && Objects.equals(description, that.description) && Objects.equals(displayName, that.displayName);
    }

    /**
     * Hashes only the uuid of id, so objects that differ in other fields can share a hash, and
     * equals tells them apart.
     */
    @Override
    public int hashCode() {
        return id.getUuid().hashCode();
    }

    @Override
    public String toString() {
        return "{" +
                "loudspeakerLevel=" + loudspeakerLevel +
                ", microphoneLevel=" + microphoneLevel +
                ", voiceStatus='" + voiceStatus + '\'' +
                ", lineStatus='" + lineStatus + '\'' +
                ", hold=" + hold +
                ", seizureTimestamp='" + seizureTimestamp + '\'' +
                ", answerTimestamp='" + answerTimestamp + '\'' +
                ", id=" + id +
                ", volumeLevel=" + volumeLevel +
                '}';
    }

    /**
     * Orders by number and falls back to description on a tie, using lexicographic string order.
     * For example "100" sorts before "200", and also before "20". A null number or description
     * throws NullPointerException.
     */
    @Override
    public int compareTo(ParticipantEntityData o) {
        int res = this.number.compareTo(o.number);
        return res == 0 ? this.description.compareTo(o.description) : res;
    }


}
