/*
 * Holds two bracketed error-code strings for rejected chat room names as compile-time constants,
 * in a holder class that cannot be instantiated from outside.
 */
package org.cyberix.android.app.chats.util.constants;

public final class ChatApiErrorConstants {
    public static final int $stable = 0;

    /**
     * Некорректное название чата.
     */
    public static final String ERROR_INVALID_ROOM_NAME = "[error-invalid-room-name]";

    /**
     * Дублирование названия чата.
     */
    public static final String ERROR_DUPLICATE_CHANNEL_NAME = "[error-duplicate-channel-name]";

    /**
     * Because the constructor is private, this is the only instance.
     */
    public static final ChatApiErrorConstants INSTANCE = new ChatApiErrorConstants();

    private ChatApiErrorConstants() {}
}
