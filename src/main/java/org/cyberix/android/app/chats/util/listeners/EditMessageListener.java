/*
 * Callback that receives the stored message entity chosen for editing.
 */
package org.cyberix.android.app.chats.util.listeners;

import org.cyberix.android.app.chats.db.model.MessageEntity;
import org.jetbrains.annotations.NotNull;

public interface EditMessageListener {
    void onEditMessage(@NotNull MessageEntity messageEntity);
}
