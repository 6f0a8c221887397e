/*
 * Holds a call id and remote tag pair and makes it Parcelable so it can travel between Android
 * components. writeToParcel and the Parcel constructor must handle the fields in the same order,
 * callId then remoteTag, or the values swap on reading. CREATOR is the hook Android uses to
 * rebuild instances and arrays.
 */
package org.cyberix.android.app.teleconference.model;

import android.os.Parcel;
import android.os.Parcelable;

public class CallInfoToAddToConf implements Parcelable {
    public static final Creator<CallInfoToAddToConf> CREATOR = new Creator<CallInfoToAddToConf>() {
        /**
         * @return an array of CallInfoToAddToConf of size "size"
         */
        @Override
        public CallInfoToAddToConf[] newArray(int size)
        {
            return new CallInfoToAddToConf[size];
        }

        /**
         * @return New CallInfoToAddToConf from parcel
         */
        @Override
        public CallInfoToAddToConf createFromParcel(Parcel parcel)
        {
            return new CallInfoToAddToConf(parcel);
        }
    };

    /**
     * Public and mutable, and either field may be null, since a null written to the parcel reads
     * back as null.
     */
    public String callId;
    public String remoteTag;

    public CallInfoToAddToConf(String callIdParam, String remoteTagParam)
    {
        this.callId = callIdParam;
        this.remoteTag = remoteTagParam;
    }

    @Override
    public String toString() {
        return "{"
                + "callId='" + callId + '\''
                + ", remoteTag='" + remoteTag + '\''
                + "}";
    }

    @Override
    public int describeContents()
    {
        // Zero because the object holds only strings and no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags)
    {
        parcel.writeString(callId);
        parcel.writeString(remoteTag);
    }

    /**
     * Constructing Object from parcel
     */
    public CallInfoToAddToConf(Parcel parcel)
    {
        callId = parcel.readString();
        // Must read in the order writeToParcel writes.
        remoteTag = parcel.readString();
    }
}
