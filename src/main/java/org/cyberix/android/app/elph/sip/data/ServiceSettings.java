/*
 * Holds the SIP stack configuration (codec order, QoS classes, RTP and SIP ports or port ranges,
 * DTMF mode, auto-start) and carries it across process boundaries as a Parcelable. Getters lazily
 * replace zero or null fields with defaults and write them back, so reading a field can change the
 * object. Port setters also switch the matching range flag, so whichever setter ran last decides
 * between range and single-port mode. Two comparisons serve different needs: equals for general
 * equality and isSameValuesForRestart for deciding whether the service must restart to apply new
 * settings.
 */
package org.cyberix.android.app.elph.sip.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

import lombok.NoArgsConstructor;

import org.cyberix.android.app.elph.utils.CodecUtils;
import org.cyberix.android.app.elph.utils.HashUtils;

/**
 * A data class for Sip configuration
 */
@NoArgsConstructor
public class ServiceSettings implements Parcelable {


    /**
     * Service auto-start defaults to on.
     */
    private boolean autoStartEnabled = true;
    /**
     * Zero is the only DTMF mode that keeps every codec in setCodecPriorities; any other value
     * filters out wideband codecs.
     */
    private int dtmfMode = 0;
    private boolean presenceSubscribed;
    /**
     * Array of codecs with that priorities in that service (sorted by key: priority)
     */
    private ArrayList<CodecPriority> codecPriorities;
    /**
     * Signaling QOS value
     */
    private DSCP qosSignaling = DSCP.AF31;
    /**
     * Media QOS value
     */
    private DSCP qosMedia = DSCP.EF;
    /**
     * Start port for RTP protocol
     */
    private int startRtpPort;
    /**
     * RTP port
     */
    private int rtpPort;
    /**
     * End port for RTP protocol
     */
    private int endRtpPort;
    /**
     * Start port for SIP protocol
     */
    private int startSipPort;
    /**
     * SIP port
     */
    private int sipPort;
    /**
     * End port for SIP protocol
     */
    private int endSipPort;
    /**
     * Typical stack can create RTP/SIP both range of ports, or single
     * ports. This values indicate that it's a range or single port.
     */
    private boolean isRtpRange = true;
    /**
     * Mirrors isRtpRange for SIP; both start as true, so a fresh object uses the start/end bounds
     * until a single-port setter runs.
     */
    private boolean isSipRange = true;
    /**
     * Rebuilds instances through the Parcel constructor, which must read fields in the same order
     * writeToParcel writes them.
     */
    public static final Parcelable.Creator<ServiceSettings> CREATOR = new Parcelable.Creator<ServiceSettings>() {
        @Override
        public ServiceSettings createFromParcel(Parcel source) {
            return new ServiceSettings(source);
        }

        @Override
        public ServiceSettings[] newArray(int size) {
            return new ServiceSettings[size];
        }
    };

    /**
     * Copy constructor
     *
     * @param settings A copied object
     */
    public ServiceSettings(ServiceSettings settings) {
        // Reading through getters fills in defaults on the source object, and the codec list is
        // the same instance as the source's, now sorted, so changes to one list show in both
        // objects.
        this.codecPriorities = settings.getCodecPriorities();
        this.endSipPort = settings.getEndSipPort();
        this.startSipPort = settings.getStartSipPort();
        this.sipPort = settings.getSipPort();
        this.isSipRange = settings.isSipRange;
        this.endRtpPort = settings.getEndRtpPort();
        this.startRtpPort = settings.getStartRtpPort();
        this.rtpPort = settings.getRtpPort();
        this.isRtpRange = settings.isRtpRange;
        this.presenceSubscribed = settings.isPresenceSubscribed();
        this.dtmfMode = settings.getDtmfMode();
        this.autoStartEnabled = settings.isAutoStartEnabled();
        this.qosSignaling = settings.getQosSignaling();
        this.qosMedia = settings.getQosMedia();
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }

        ServiceSettings that = (ServiceSettings) obj;

        // A null qosSignaling on this side skips the check, while the other side's getter turns
        // its null into AF31.
        if (qosSignaling != null && !qosSignaling.equals(that.getQosSignaling())) {
            return false;
        }
        if (qosMedia != null && !qosMedia.equals(that.getQosMedia())) {
            return false;
        }
        if (dtmfMode != that.getDtmfMode()) {
            return false;
        }
        if (isRtpRange != that.isRtpRange) {
            return false;
        }
        if (isSipRange != that.isSipRange) {
            return false;
        }
        // Port bounds are compared only when the range mode is used
        if (isRtpRange && (getStartRtpPort() != that.getStartRtpPort() || getEndRtpPort() != that.getEndRtpPort())) {
            return false;
        }
        if (isSipRange && (startSipPort != that.startSipPort || endSipPort != that.endSipPort)) {
            return false;
        }
        // Both getters sort their lists in place before comparing, so two lists with the same
        // entries in a different order still compare equal.
        return getCodecPriorities().equals(that.getCodecPriorities());
    }

    /**
     * A special equals method to comparision that settings
     * to define is service should be restarted for apply that settings
     *
     * @param obj same variable
     * @return is objects is equals
     */
    public boolean isSameValuesForRestart(Object obj) {
        if (this == obj) return true;
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }

        ServiceSettings that = (ServiceSettings) obj;

        // Compares raw fields rather than getter values, so a zero port and its default are
        // treated as different; dtmfMode, autoStartEnabled and presenceSubscribed are left out.
        return  (startRtpPort == that.startRtpPort) &&
                (rtpPort == that.rtpPort) &&
                (endRtpPort == that.endRtpPort) &&
                (startSipPort == that.startSipPort) &&
                (sipPort == that.sipPort) &&
                (endSipPort == that.endSipPort) &&
                (isRtpRange == that.isRtpRange) &&
                (isSipRange == that.isSipRange) &&
                CodecUtils.codecsArrayCompare(getCodecPriorities(), that.getCodecPriorities()) &&
                qosSignaling == that.qosSignaling &&
                qosMedia == that.qosMedia;
    }

    public ArrayList<CodecPriority> getCodecPriorities() {
        // Never returns null: a missing list becomes an empty list that is stored on the object.
        if (codecPriorities == null) {
            codecPriorities = new ArrayList<>();
        }
        // Sorts the stored list in place on every call, using CodecPriority's natural ordering.
        Collections.sort(codecPriorities);
        return codecPriorities;
    }

    public int getDtmfMode() {
        return dtmfMode;
    }

    public int getEndRtpPort() {
        // A zero end of the RTP range means unset and becomes 5000, which is then saved in the
        // field.
        if (endRtpPort == 0) {
            endRtpPort = 5000;
        }
        return endRtpPort;
    }

    public int getEndSipPort() {
        if (endSipPort == 0) {
            endSipPort = 7000;
        }
        return endSipPort;
    }

    /**
     * Builds a text form from raw fields and hashes it, so a port still at zero appears as 0 until
     * its getter has stored the default.
     */
    public String getHashString() {
        StringBuilder s = new StringBuilder();
        s.append("ServiceSettings{");
        s.append("codecPriorities=");
        s.append(codecPriorities != null ? codecPriorities.toString() : "null");
        s.append(", qosSignaling=");
        s.append(qosSignaling);
        s.append(", qosMedia=");
        s.append(qosMedia);
        s.append(", startRtpPort=");
        s.append(startRtpPort);
        s.append(", rtpPort=");
        s.append(rtpPort);
        s.append(", endRtpPort=");
        s.append(endRtpPort);
        s.append(", startSipPort=");
        s.append(startSipPort);
        s.append(", sipPort=");
        s.append(sipPort);
        s.append(", endSipPort=");
        s.append(endSipPort);
        s.append(", autoStartEnabled=");
        s.append(autoStartEnabled);
        s.append(", dtmfMode=");
        s.append(dtmfMode);
        s.append(", isRtpRange=");
        s.append(isRtpRange);
        s.append(", isSipRange=");
        s.append(isSipRange);
        s.append('}');

        return HashUtils.getHashString(s.toString());
    }

    public DSCP getQosMedia() {
        // A null media class, for example one restored from a parcel that stored -1, becomes EF.
        if (qosMedia == null) {
            qosMedia = DSCP.EF;
        }

        return qosMedia;
    }

    public DSCP getQosSignaling() {
        if (qosSignaling == null) {
            qosSignaling = DSCP.AF31;
        }

        return qosSignaling;
    }

    public int getRtpPort() {
        if (rtpPort == 0) {
            rtpPort = 4000;
        }
        return rtpPort;
    }

    public int getSipPort() {
        if (sipPort == 0) {
            sipPort = 6000;
        }
        return sipPort;
    }

    /**
     * In range mode picks a random port from start inclusive to end exclusive; with the defaults
     * 6000 and 7000 the result is 6000 to 6999. Random.nextInt throws IllegalArgumentException
     * when the end is not greater than the start.
     */
    public int getSipPortForService() {
        if (isSipRange) {
            Random random = new Random();
            return getStartSipPort() + random.nextInt(getEndSipPort() - getStartSipPort());
        }
        return getSipPort();
    }

    /**
     * Gives the port one above a fresh pick from getSipPortForService, so in range mode it is not
     * tied to an earlier call. Example: single port 6000 gives 6001; a pick of 65535 gives 65534,
     * keeping the result within 16-bit port numbers.
     */
    public int getSipPortForService2() {
        int idx = getSipPortForService();
        if(idx == 0xffff) {
            return(0xfffe);
        }
        return(idx + 1);
    }

    public int getStartRtpPort() {
        if (startRtpPort == 0) {
            startRtpPort = 4000;
        }
        return startRtpPort;
    }

    public int getStartSipPort() {
        if (startSipPort == 0) {
            startSipPort = 6000;
        }
        return startSipPort;
    }

    public boolean isAutoStartEnabled() {
        return autoStartEnabled;
    }

    public boolean isPresenceSubscribed() {
        return false;
    }

    public boolean isRtpRange() {
        return isRtpRange;
    }

    public boolean isSipRange() {
        return isSipRange;
    }

    public void setAutoStartEnabled(boolean autoStartEnabled) {
        this.autoStartEnabled = autoStartEnabled;
    }

    /**
     * Update old preference codec array: remove all codecs what shouldn't be used with
     * selected DTMF mode, and sort codecs by theirs priority
     *
     * @param codecPriorities used codec priorities array
     */
    public void setCodecPriorities(ArrayList<CodecPriority> codecPriorities) {
        /*
          Array of codecs with that priorities in that service (sorted by key: priority)
         */
        ArrayList<CodecPriority> tempCodecPriorities = new ArrayList<>();

        // Filtering uses the current dtmfMode, so setDtmfMode has to run before this for the
        // filter to apply; a null argument throws NullPointerException here.
        for (CodecPriority codecPriority: codecPriorities) {
            // With a non-zero DTMF mode, codecs sampled above 8 kHz are dropped unless named
            // "G.722"; an 8 kHz codec is always kept and a 16 kHz codec with another name is
            // skipped.
            if (this.dtmfMode != 0 && codecPriority.getCodecSampleRateInKhz() > 8) {
                if (!codecPriority.getCodecName().equals("G.722")) {
                    continue;
                }
            }
            tempCodecPriorities.add(codecPriority);
        }

        // Stores a new sorted list instead of the caller's list, so later changes to the argument
        // do not reach these settings.
        Collections.sort(tempCodecPriorities);
        this.codecPriorities = tempCodecPriorities;
    }

    public void setDtmfMode(int dtmfMode) {
        this.dtmfMode = dtmfMode;
    }

    public void setEndRtpPort(int endRtpPort) {
        this.endRtpPort = endRtpPort;
        // Setting either range bound turns range mode on for RTP, undoing an earlier setRtpPort.
        this.isRtpRange = true;
    }

    public void setEndSipPort(int endSipPort) {
        this.endSipPort = endSipPort;
        this.isSipRange = true;
    }

    public void setPresenceSubscribed(boolean presenceSubscribed) {
        this.presenceSubscribed = presenceSubscribed;
    }

    public void setQosMedia(int ordinal) {
        // The int is used as an index into DSCP.values(); a value outside the enum throws
        // ArrayIndexOutOfBoundsException.
        this.qosMedia = DSCP.values()[ordinal];
    }

    public void setQosMedia(DSCP qosMedia) {
        this.qosMedia = qosMedia;
    }

    public void setQosSignaling(DSCP qosSignaling) {
        this.qosSignaling = qosSignaling;
    }

    public void setQosSignaling(int ordinal) {
        this.qosSignaling = DSCP.values()[ordinal];
    }

    public void setRtpPort(int rtpPort) {
        this.rtpPort = rtpPort;
        // Setting a single RTP port turns range mode off, so equals stops comparing RTP bounds.
        this.isRtpRange = false;
    }

    public void setSipPort(int sipPort) {
        this.sipPort = sipPort;
        this.isSipRange = false;
    }

    public void setStartRtpPort(int startRtpPort) {
        this.startRtpPort = startRtpPort;
        this.isRtpRange = true;
    }

    public void setStartSipPort(int startSipPort) {
        this.startSipPort = startSipPort;
        this.isSipRange = true;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this.codecPriorities);
        // A null QoS class is written as -1, which the Parcel constructor turns back into null.
        dest.writeInt(this.qosSignaling == null ? -1 : this.qosSignaling.ordinal());
        dest.writeInt(this.qosMedia == null ? -1 : this.qosMedia.ordinal());
        dest.writeInt(this.startRtpPort);
        dest.writeInt(this.rtpPort);
        dest.writeInt(this.endRtpPort);
        dest.writeInt(this.startSipPort);
        dest.writeInt(this.sipPort);
        dest.writeInt(this.endSipPort);
        dest.writeInt(this.dtmfMode);
        dest.writeByte(this.isRtpRange ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isSipRange ? (byte) 1 : (byte) 0);
        dest.writeInt(this.autoStartEnabled ? 1 : 0);
        dest.writeInt(this.presenceSubscribed ? 1 : 0);
    }

    public ServiceSettings(Parcel in) {
        // Reads run in exactly the same order as the writes in writeToParcel; reordering either
        // side shifts every later field.
        this.codecPriorities = in.createTypedArrayList(CodecPriority.CREATOR);
        int tmpQosSignaling = in.readInt();
        this.qosSignaling = tmpQosSignaling == -1 ? null : DSCP.values()[tmpQosSignaling];
        int tmpQosMedia = in.readInt();
        this.qosMedia = tmpQosMedia == -1 ? null : DSCP.values()[tmpQosMedia];
        this.startRtpPort = in.readInt();
        this.rtpPort = in.readInt();
        this.endRtpPort = in.readInt();
        this.startSipPort = in.readInt();
        this.sipPort = in.readInt();
        this.endSipPort = in.readInt();
        this.dtmfMode = in.readInt();
        this.isRtpRange = in.readByte() != 0;
        this.isSipRange = in.readByte() != 0;
        this.autoStartEnabled = in.readByte() == 1;
        this.presenceSubscribed = in.readByte() == 1;
    }
}
