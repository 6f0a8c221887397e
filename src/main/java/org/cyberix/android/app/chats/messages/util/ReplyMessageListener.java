/*
 * Callback that receives the MessageEntity being replied to.
 */
package org.cyberix.android.app.chats.messages.util;

import org.cyberix.android.app.chats.db.model.MessageEntity;

public interface ReplyMessageListener {
    void onReplyMessage(MessageEntity messageEntity);
}
