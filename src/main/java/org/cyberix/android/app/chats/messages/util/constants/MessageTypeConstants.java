/*
 * Defines the string codes for system events in a room, such as users added, removed, joined or
 * muted, room renames and pinned messages. Interface fields are implicitly public static final, so
 * each code is reachable directly on MessageTypeConstants. The nested Companion repeats every
 * value as its own literal and is exposed through Companion_2. The values mix short codes such as
 * "au" and "r" with long descriptive ones, and each must match the incoming type string exactly.
 */
package org.cyberix.android.app.chats.messages.util.constants;

public interface MessageTypeConstants {
    String USER_ADDED = "au";
    String USER_REMOVED = "ru";
    String USER_JOINED = "uj";
    String ROOM_CHANGED_AVATAR = "room_changed_avatar";
    String ROOM_NAME_CHANGED = "r";
    String USER_MUTED = "user_muted";
    String USER_UN_MUTED = "user_un_muted";
    String SUBSCRIPTION_ROLE_ADD = "subscription-role-added";
    String SUBSCRIPTION_ROLE_REMOVED = "subscription-role-removed";
    String ROOM_SET_READ_ONLY = "room_set_read_only";
    String ROOM_REMOVED_READ_ONLY = "room_removed_read_only";
    String MESSAGE_REMOVED = "rm";
    String USER_LEFT = "ul";
    String MESSAGE_PINNED = "message_pinned";
    /**
     * Gives access to the same codes through the Companion singleton, so callers can use either
     * route.
     */
    Companion Companion_2 = Companion.INSTANCE;

    /**
     * Every constant here is a separate literal, not a reference to the interface field above, so
     * changing a code means editing both copies to keep the two routes equal.
     */
    static final class Companion {
        static final Companion INSTANCE = new Companion();
        public static final String USER_ADDED = "au";
        public static final String USER_REMOVED = "ru";
        public static final String USER_JOINED = "uj";
        public static final String ROOM_CHANGED_AVATAR = "room_changed_avatar";
        public static final String ROOM_NAME_CHANGED = "r";
        public static final String USER_MUTED = "user_muted";
        public static final String USER_UN_MUTED = "user_un_muted";
        public static final String SUBSCRIPTION_ROLE_ADD = "subscription-role-added";
        public static final String SUBSCRIPTION_ROLE_REMOVED = "subscription-role-removed";
        public static final String ROOM_SET_READ_ONLY = "room_set_read_only";
        public static final String ROOM_REMOVED_READ_ONLY = "room_removed_read_only";
        public static final String MESSAGE_REMOVED = "rm";
        public static final String USER_LEFT = "ul";
        public static final String MESSAGE_PINNED = "message_pinned";

        private Companion() {
        }
    }
}
