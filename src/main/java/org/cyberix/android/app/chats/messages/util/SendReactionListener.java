/*
 * Callback that sends a reaction string for a MessageEntity and also supplies the sender's name.
 */
package org.cyberix.android.app.chats.messages.util;

import org.cyberix.android.app.chats.db.model.MessageEntity;

public interface SendReactionListener {
    void onSendReactionMessage(MessageEntity messageEntity, String reaction);
    
    String getSenderName();
}
