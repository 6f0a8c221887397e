/*
 * Holds PIN_ROOM, the single code 0 for the room popup menu. INSTANCE is the only object.
 */
package org.cyberix.android.app.chats.messages.popup_menu.payloads;

public final class RoomPopupMenuPayload {
    public static final int $stable = 0;
    public static final int PIN_ROOM = 0;
    public static final RoomPopupMenuPayload INSTANCE = new RoomPopupMenuPayload();

    private RoomPopupMenuPayload() {
    }
}
