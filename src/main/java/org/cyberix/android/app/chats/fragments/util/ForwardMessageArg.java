/*
 * Argument pairing a list of messages to forward with the ChatRoomInfo of the current room. Both
 * fields start null, the setters accept null, and the getters return the stored references, so
 * callers must handle null.
 */
package org.cyberix.android.app.chats.fragments.util;

import java.util.ArrayList;

import org.cyberix.android.app.chats.db.model.MessageEntity;

public final class ForwardMessageArg extends BaseFragmentArg {

    private ArrayList<MessageEntity> forwardedMessages;
    /**
     * Holds the room object itself, not a copy.
     */
    private ChatRoomInfo currentRoom;

    @Override
    public String getBundleName() {
        return "ForwardMessageArg";
    }

    public final ArrayList<MessageEntity> getForwardedMessages() {
        return this.forwardedMessages;
    }

    public final void setForwardedMessages(ArrayList<MessageEntity> forwardedMessages) {
        this.forwardedMessages = forwardedMessages;
    }

    public final ChatRoomInfo getCurrentRoom() {
        return this.currentRoom;
    }

    public final void setCurrentRoom(ChatRoomInfo currentRoom) {
        this.currentRoom = currentRoom;
    }
}
