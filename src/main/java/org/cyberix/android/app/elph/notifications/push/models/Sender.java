/*
 * Identity of a message sender, filled from JSON through Gson and carried inside MetaInfo as a
 * Parcelable. Its parcel form is three strings in a fixed order: id, username, name.
 */
package org.cyberix.android.app.elph.notifications.push.models;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

public class Sender implements Parcelable {
    /**
     * Gson fills this field from the JSON key "_id".
     */
    @SerializedName("_id")
    String id;
    String username;
    String name;

    /**
     * Reads the three strings in the order writeToParcel wrote them, so both methods must change
     * together.
     */
    public Sender(Parcel source) {
        this.id = source.readString();
        this.username = source.readString();
        this.name = source.readString();
    }

    public static final Parcelable.Creator<Sender> CREATOR = new Parcelable.Creator<Sender>() {
        @Override
        public Sender createFromParcel(Parcel source) {
            return new Sender(source);
        }

        @Override
        public Sender[] newArray(int size) {
            return new Sender[size];
        }
    };

    public String getId() {
        return id;
    }

    public String getUsername() {
        return username;
    }

    public String getName() {
        return name;
    }

    @NonNull
    @Override
    public String toString() {
        return "Sender{" +
                "id='" + id + '\'' +
                ", username='" + username + '\'' +
                ", name='" + name + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Null strings are allowed here and come back as null, because Parcel.writeString and
     * readString handle null.
     */
    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.username);
        dest.writeString(this.name);
    }
}
