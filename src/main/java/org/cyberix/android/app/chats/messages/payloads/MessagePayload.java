/*
 * Describes one chat message for display: the stored message entity together with the server URL,
 * whether the current user owns it, the user id and the auth token. The nested Companion holds
 * sixteen distinct int codes, 1 through 16. They pair a "my" and a "received" code for text, file,
 * image, voice, video and audio, and add codes for system, date, sending-file and unread rows.
 * Each code has a static getter returning the same value, and the interface field companion
 * exposes the single Companion instance.
 */
package org.cyberix.android.app.chats.messages.payloads;

import chat.rocket.common.model.Token;

import org.cyberix.android.app.chats.db.model.MessageEntity;

public interface MessagePayload {
    MessageEntity getMessageEntity();
    String getServerUrl();
    boolean isOwner();
    String getUserId();
    Token getToken();

    /**
     * The private constructor makes INSTANCE the only Companion; the codes are static, so callers
     * can read them through the class without it.
     */
    final class Companion {
        static final Companion INSTANCE = new Companion();
        private Companion() { }
        /**
         * These are compile-time constants, so Java callers copy the value into their own code at
         * compile time; changing a code means recompiling every class that uses it.
         */
        public static final int MESSAGE_MY_TEXT = 1; public static int getMESSAGE_MY_TEXT() { return MESSAGE_MY_TEXT; }
        public static final int MESSAGE_RECEIVED_TEXT = 2; public static int getMESSAGE_RECEIVED_TEXT() { return MESSAGE_RECEIVED_TEXT; }
        public static final int MESSAGE_MY_FILE = 3; public static int getMESSAGE_MY_FILE() { return MESSAGE_MY_FILE; }
        public static final int MESSAGE_RECEIVED_FILE = 4; public static int getMESSAGE_RECEIVED_FILE() { return MESSAGE_RECEIVED_FILE; }
        public static final int MESSAGE_MY_IMAGE = 5; public static int getMESSAGE_MY_IMAGE() { return MESSAGE_MY_IMAGE; }
        public static final int MESSAGE_RECEIVED_IMAGE = 6; public static int getMESSAGE_RECEIVED_IMAGE() { return MESSAGE_RECEIVED_IMAGE; }
        public static final int MESSAGE_MY_VOICE = 7; public static int getMESSAGE_MY_VOICE() { return MESSAGE_MY_VOICE; }
        public static final int MESSAGE_RECEIVED_VOICE = 8; public static int getMESSAGE_RECEIVED_VOICE() { return MESSAGE_RECEIVED_VOICE; }
        public static final int MESSAGE_MY_VIDEO = 9; public static int getMESSAGE_MY_VIDEO() { return MESSAGE_MY_VIDEO; }
        public static final int MESSAGE_RECEIVED_VIDEO = 10; public static int getMESSAGE_RECEIVED_VIDEO() { return MESSAGE_RECEIVED_VIDEO; }
        public static final int MESSAGE_SYSTEM = 11; public static int getMESSAGE_SYSTEM() { return MESSAGE_SYSTEM; }
        public static final int MESSAGE_DATE = 12; public static int getMESSAGE_DATE() { return MESSAGE_DATE; }
        public static final int MESSAGE_SENDING_FILE = 13; public static int getMESSAGE_SENDING_FILE() { return MESSAGE_SENDING_FILE; }
        public static final int MESSAGE_MY_AUDIO = 14; public static int getMESSAGE_MY_AUDIO() { return MESSAGE_MY_AUDIO; }
        public static final int MESSAGE_RECEIVED_AUDIO = 15; public static int getMESSAGE_RECEIVED_AUDIO() { return MESSAGE_RECEIVED_AUDIO; }
        public static final int UNREAD_MESSAGE = 16; public static int getUNREAD_MESSAGE() { return UNREAD_MESSAGE; }
    }

    /**
     * Interface fields are implicitly public static final, so this field lets code outside the
     * package reach the package-private INSTANCE.
     */
    MessagePayload.Companion companion = MessagePayload.Companion.INSTANCE;
}
