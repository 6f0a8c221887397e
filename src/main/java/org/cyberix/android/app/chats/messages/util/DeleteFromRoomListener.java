/*
 * Callback that receives the User to remove from a room.
 */
package org.cyberix.android.app.chats.messages.util;

import chat.rocket.common.model.User;

public interface DeleteFromRoomListener {
    void deleteFromRoom(User user);
}
