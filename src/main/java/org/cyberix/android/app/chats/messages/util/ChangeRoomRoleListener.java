/*
 * Callback that receives the User whose room role should change.
 */
package org.cyberix.android.app.chats.messages.util;

import chat.rocket.common.model.User;

public interface ChangeRoomRoleListener {
    void changeRole(User user);
}
