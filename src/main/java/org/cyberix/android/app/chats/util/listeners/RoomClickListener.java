package org.cyberix.android.app.chats.util.listeners;

import org.cyberix.android.app.chats.adpaters.attachments.RoomItem;
import org.cyberix.android.app.chats.fragments.util.DetailFileArg;
import org.jetbrains.annotations.NotNull;

/**
 * Click callbacks for a room item: one for the room itself and one for its image, which passes a
 * detail file argument.
 */
public interface RoomClickListener {
    void onRoomClick(@NotNull RoomItem room);

    void onRoomImageClick(@NotNull DetailFileArg file);
}
