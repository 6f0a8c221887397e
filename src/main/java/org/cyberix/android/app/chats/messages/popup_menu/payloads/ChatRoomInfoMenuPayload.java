/*
 * Int codes for the room-info menu actions, 0 and 1. The private constructor leaves INSTANCE as
 * the only object.
 */
package org.cyberix.android.app.chats.messages.popup_menu.payloads;

public final class ChatRoomInfoMenuPayload {
    public static final int $stable = 0;
    public static final int CHANGE_ROLE = 0;
    public static final int DELETE_FROM_ROOM = 1;
    public static final ChatRoomInfoMenuPayload INSTANCE = new ChatRoomInfoMenuPayload();

    private ChatRoomInfoMenuPayload() {
    }
}
