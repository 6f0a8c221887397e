package org.cyberix.android.app.chats.messages.payloads;

import chat.rocket.common.model.Token;

import org.cyberix.android.app.chats.db.model.MessageEntity;

/**
 * Data behind one chat message row: the stored message plus the server URL, user id, ownership
 * flag and token that go with it.
 */
public interface MessagePayload {
    MessageEntity getMessageEntity();
    String getServerUrl();
    boolean isOwner();
    String getUserId();
    Token getToken();

    /**
     * Message kind codes, numbered 1 to 16 with no repeats. Keep each one unique, or two kinds
     * would share a number and could not be told apart.
     */
    final class Companion {
        static final Companion INSTANCE = new Companion();
        private Companion() { }
        public final int getMESSAGE_MY_TEXT() { return 1; }
        public final int getMESSAGE_RECEIVED_TEXT() { return 2; }
        public final int getMESSAGE_MY_FILE() { return 3; }
        public final int getMESSAGE_RECEIVED_FILE() { return 4; }
        public final int getMESSAGE_MY_IMAGE() { return 5; }
        public final int getMESSAGE_RECEIVED_IMAGE() { return 6; }
        public final int getMESSAGE_MY_VOICE() { return 7; }
        public final int getMESSAGE_RECEIVED_VOICE() { return 8; }
        public final int getMESSAGE_MY_VIDEO() { return 9; }
        public final int getMESSAGE_RECEIVED_VIDEO() { return 10; }
        public final int getMESSAGE_SYSTEM() { return 11; }
        public final int getMESSAGE_DATE() { return 12; }
        public final int getMESSAGE_SENDING_FILE() { return 13; }
        public final int getMESSAGE_MY_AUDIO() { return 14; }
        public final int getMESSAGE_RECEIVED_AUDIO() { return 15; }
        public final int getUNREAD_MESSAGE() { return 16; }
    }

    /**
     * Single shared instance, so the codes are read through the interface.
     */
    MessagePayload.Companion companion = MessagePayload.Companion.INSTANCE;
}
