/*
 * Metadata for a push notification, carried between components as a Parcelable. It holds plain
 * strings plus a nested Sender and MessageTimeStamp, which write and read their own parcel data.
 * The constructor reads fields in exactly the order writeToParcel writes them, so the two lists
 * must be changed together. The title and text fields sit outside the parcel and are filled in
 * later through their setters.
 */
package org.cyberix.android.app.elph.notifications.push.models;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

public class MetaInfo implements Parcelable {
    String host;
    String messageId;
    String notificationType;
    String rid;
    Sender sender;
    String senderName;
    String type;
    String name;
    MessageTimeStamp mts;

    // Not written to the parcel
    String title;
    String text;

    /**
     * Each read consumes the next value in the parcel, so reordering any line here or in
     * writeToParcel shifts every later field onto the wrong data.
     */
    public MetaInfo(Parcel source) {
        this.host = source.readString();
        this.messageId = source.readString();
        this.notificationType = source.readString();
        this.rid = source.readString();
        // The nested types are read with their own class loaders so that their CREATOR fields can
        // be found.
        this.sender = source.readParcelable(Sender.class.getClassLoader());
        this.senderName = source.readString();
        this.type = source.readString();
        this.name = source.readString();
        this.mts = source.readParcelable(MessageTimeStamp.class.getClassLoader());
    }

    public static final Parcelable.Creator<MetaInfo> CREATOR = new Parcelable.Creator<MetaInfo>() {
        @Override
        public MetaInfo createFromParcel(Parcel source) {
            return new MetaInfo(source);
        }

        @Override
        public MetaInfo[] newArray(int size) {
            return new MetaInfo[size];
        }
    };

    public String getHost() {
        return host;
    }

    public String getMessageId() {
        return messageId;
    }

    public String getNotificationType() {
        return notificationType;
    }

    public String getRid() {
        return rid;
    }

    public Sender getSender() {
        return sender;
    }

    public String getSenderName() {
        return senderName;
    }

    public String getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public MessageTimeStamp getMessageTimeStamp() {
        return mts;
    }

    public String getTitle() {
        return title;
    }

    public String getText() {
        return text;
    }

    /**
     * Only title and text can be changed after construction, which is how display text is attached
     * to metadata that came from a parcel.
     */
    public void setTitle(String title) {
        this.title = title;
    }

    public void setText(String text) {
        this.text = text;
    }

    @NonNull
    @Override
    public String toString() {
        return "MetaInfo{" +
                "host='" + host + '\'' +
                ", messageId='" + messageId + '\'' +
                ", notificationType='" + notificationType + '\'' +
                ", rid='" + rid + '\'' +
                ", sender=" + sender +
                ", senderName='" + senderName + '\'' +
                ", type='" + type + '\'' +
                ", name='" + name + '\'' +
                ", mts=" + mts +
                ", title='" + title + '\'' +
                ", text='" + text + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the nine parceled fields in the constructor's order; title and text are left out.
     */
    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        dest.writeString(this.host);
        dest.writeString(this.messageId);
        dest.writeString(this.notificationType);
        dest.writeString(this.rid);
        // The same flags are passed on so that the nested Sender and MessageTimeStamp write
        // themselves with the caller's options.
        dest.writeParcelable(this.sender, flags);
        dest.writeString(this.senderName);
        dest.writeString(this.type);
        dest.writeString(this.name);
        dest.writeParcelable(this.mts,flags);
    }
}
