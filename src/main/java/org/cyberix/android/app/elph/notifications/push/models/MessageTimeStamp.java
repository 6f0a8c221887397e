/*
 * A nullable epoch-style timestamp read from JSON through Gson and passed between Android
 * components as a Parcelable. The parcel form is a presence byte followed by the long only when a
 * value exists, so a missing timestamp survives the round trip as null instead of becoming zero.
 */
package org.cyberix.android.app.elph.notifications.push.models;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

public class MessageTimeStamp implements Parcelable {
    /**
     * Gson fills this field from the JSON key "$date", so the nested object's name in the payload
     * need not match the field name.
     */
    @SerializedName("$date")
    Long timestamp;

    public MessageTimeStamp(Parcel source) {
        // The flag byte must be read before the long, in the same order writeToParcel wrote them.
        if (source.readByte() == 0) {
            timestamp = null;
        } else {
            timestamp = source.readLong();
        }
    }

    public static final Parcelable.Creator<MessageTimeStamp> CREATOR = new Parcelable.Creator<MessageTimeStamp>() {
        @Override
        public MessageTimeStamp createFromParcel(Parcel source) {
            return new MessageTimeStamp(source);
        }

        @Override
        public MessageTimeStamp[] newArray(int size) {
            return new MessageTimeStamp[size];
        }
    };

    public Long getTimestamp() {
        return timestamp;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @NonNull
    @Override
    public String toString() {
        return "MessageTimeStamp{" +
                "timestamp=" + timestamp +
                '}';
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        // For example, null writes just the byte 0, while 42 writes byte 1 and then the long 42.
        if (timestamp == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(this.timestamp);
        }
    }
}
