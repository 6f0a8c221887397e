package org.cyberix.android.app.elph.sip.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A codec id as pjsua names it ("PCMU/8000/1") with its priority: PRIORITY_DISABLED turns the
 * codec off, enabled codecs count from PRIORITY_MAX upwards, the lowest number first.
 */
public class CodecPriority implements Parcelable, Comparable<CodecPriority> {
    public static final int PRIORITY_DISABLED = 0;
    public static final int PRIORITY_MAX = 1;

    private final String codecId;
    private int priority;

    public CodecPriority(String codecId, short priority) {
        this.codecId = codecId;
        this.priority = priority;
    }

    public String getCodecId() {
        return codecId;
    }

    /** "PCMU" for "PCMU/8000/1"; pjsua's "G722" is shown as "G.722". */
    public String getCodecName() {
        String name = codecId.split("/")[0];
        return name.equals("G722") ? "G.722" : name;
    }

    public int getCodecSampleRateInKhz() {
        String[] parts = codecId.split("/");
        return parts.length > 1 ? Integer.parseInt(parts[1]) / 1000 : 0;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    /** Enabled codecs first by ascending priority, disabled ones last, then by id. */
    @Override
    public int compareTo(CodecPriority o) {
        boolean off = priority <= PRIORITY_DISABLED, otherOff = o.priority <= PRIORITY_DISABLED;
        if (off != otherOff) return off ? 1 : -1;
        int c = off ? 0 : Integer.compare(priority, o.priority);
        return c != 0 ? c : codecId.compareTo(o.codecId);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof CodecPriority && codecId.equals(((CodecPriority) o).codecId);
    }

    @Override
    public int hashCode() {
        return codecId.hashCode();
    }

    @Override
    public String toString() {
        return codecId + ":" + priority;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(codecId);
        dest.writeInt(priority);
    }

    public static final Creator<CodecPriority> CREATOR = new Creator<CodecPriority>() {
        @Override
        public CodecPriority createFromParcel(Parcel in) {
            return new CodecPriority(in.readString(), (short) in.readInt());
        }

        @Override
        public CodecPriority[] newArray(int size) {
            return new CodecPriority[size];
        }
    };
}
