/*
 * Callbacks that pin or unpin a room, each given the room's id.
 */
package org.cyberix.android.app.chats.messages.util;

public interface PinRoomListener {
    void pinRoom(String roomId);
    
    void unpinRoom(String roomId);
}
