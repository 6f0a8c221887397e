/*
 * Contract for handing a new room avatar's file path onward.
 */
package org.cyberix.android.app.chats.ui.listeners;

import org.jetbrains.annotations.NotNull;

public interface SaveNewRoomAvatarListener {
    void saveNewAvatar(@NotNull String newRoomAvatarPath);
}
