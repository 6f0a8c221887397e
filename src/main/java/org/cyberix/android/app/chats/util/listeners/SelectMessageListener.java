package org.cyberix.android.app.chats.util.listeners;

import org.cyberix.android.app.chats.db.model.MessageEntity;
import org.jetbrains.annotations.NotNull;

/**
 * Callbacks for message selection: one for each selected message entity, and one that clears all
 * selections at once.
 */
public interface SelectMessageListener {
    void onSelectMessage(@NotNull MessageEntity messageEntity);

    void onUnselectAllMessages();
}
