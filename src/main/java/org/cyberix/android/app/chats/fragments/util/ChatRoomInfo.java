/*
 * Serializable argument holding a chat room's details: identifiers and names, type, last-seen
 * time, a draft, ownership data, messages to forward and text or stream to send. String and
 * owner-list fields start empty, and their setters reject null through Intrinsics. The draft and
 * forwarded-message fields start null and accept null. Getters and setters pass references, so a
 * list obtained from a getter is the stored list itself.
 */
package org.cyberix.android.app.chats.fragments.util;

import java.io.Serializable;
import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

import org.cyberix.android.app.chats.db.model.MessageDraftEntity;
import org.cyberix.android.app.chats.db.model.MessageEntity;

/**
 * Serializing an instance also needs MessageDraftEntity and MessageEntity to be serializable.
 */
public final class ChatRoomInfo extends BaseFragmentArg implements Serializable {

    private String roomId = "";
    private String roomName = "";
    private String roomFullName = "";
    private String roomType = "";
    /**
     * Zero until set.
     */
    private long lastSeenTimestamp;
    private MessageDraftEntity draftMessage;
    /**
     * False until set; read through isOwnerRoom().
     */
    private boolean isOwnerRoom;
    /**
     * Starts as an empty list and cannot become null through its setter.
     */
    private ArrayList<String> ownerUserNames = new ArrayList<>();
    /**
     * Null until set, unlike ownerUserNames.
     */
    private ArrayList<MessageEntity> forwardedMessages;
    /**
     * Both send-file strings default to empty rather than null.
     */
    private String sendFileStream = "";
    private String sendFileText = "";

    @Override
    public String getBundleName() {
        // Constant key that tells this subclass apart from the other BaseFragmentArg types.
        return "ChatRoomInfo";
    }

    public final String getRoomId() {
        return this.roomId;
    }

    public final void setRoomId(String roomId) {
        // Passing null throws, so roomId stays non-null; the other String setters follow the same
        // rule.
        Intrinsics.checkNotNullParameter(roomId, "<set-?>");
        this.roomId = roomId;
    }

    public final String getRoomName() {
        return this.roomName;
    }

    public final void setRoomName(String roomName) {
        Intrinsics.checkNotNullParameter(roomName, "<set-?>");
        this.roomName = roomName;
    }

    public final String getRoomFullName() {
        return this.roomFullName;
    }

    public final void setRoomFullName(String roomFullName) {
        Intrinsics.checkNotNullParameter(roomFullName, "<set-?>");
        this.roomFullName = roomFullName;
    }

    public final String getRoomType() {
        return this.roomType;
    }

    public final void setRoomType(String roomType) {
        Intrinsics.checkNotNullParameter(roomType, "<set-?>");
        this.roomType = roomType;
    }

    public final long getLastSeenTimestamp() {
        return this.lastSeenTimestamp;
    }

    public final void setLastSeenTimestamp(long lastSeenTimestamp) {
        this.lastSeenTimestamp = lastSeenTimestamp;
    }

    public final MessageDraftEntity getDraftMessage() {
        return this.draftMessage;
    }

    public final void setDraftMessage(MessageDraftEntity draftMessage) {
        this.draftMessage = draftMessage;
    }

    public final boolean isOwnerRoom() {
        return this.isOwnerRoom;
    }

    public final void setOwnerRoom(boolean isOwnerRoom) {
        this.isOwnerRoom = isOwnerRoom;
    }

    public final ArrayList<String> getOwnerUserNames() {
        // Returns the stored list itself, so changes made by the caller show up in this object.
        return this.ownerUserNames;
    }

    public final void setOwnerUserNames(ArrayList<String> ownerUserNames) {
        Intrinsics.checkNotNullParameter(ownerUserNames, "<set-?>");
        // Stores the caller's list by reference.
        this.ownerUserNames = ownerUserNames;
    }

    public final ArrayList<MessageEntity> getForwardedMessages() {
        return this.forwardedMessages;
    }

    public final void setForwardedMessages(ArrayList<MessageEntity> forwardedMessages) {
        this.forwardedMessages = forwardedMessages;
    }

    public final String getSendFileStream() {
        return this.sendFileStream;
    }

    public final void setSendFileStream(String sendFileStream) {
        Intrinsics.checkNotNullParameter(sendFileStream, "<set-?>");
        this.sendFileStream = sendFileStream;
    }

    public final String getSendFileText() {
        return this.sendFileText;
    }

    public final void setSendFileText(String sendFileText) {
        Intrinsics.checkNotNullParameter(sendFileText, "<set-?>");
        this.sendFileText = sendFileText;
    }

    @Override
    public String toString() {
        // Lists every field except sendFileStream and sendFileText; draftMessage and
        // forwardedMessages print through their own toString, or as null.
        return "ChatRoomInfo(roomId='" + this.roomId + "', roomName='" + this.roomName + "', roomFullName='" + this.roomFullName + "', roomType='" + this.roomType + "', lastSeenTimestamp=" + this.lastSeenTimestamp + ", draftMessage=" + this.draftMessage + ", isOwnerRoom=" + this.isOwnerRoom + ", ownerUserNames=" + this.ownerUserNames + ", forwardedMessages=" + this.forwardedMessages + ')';
    }
}
