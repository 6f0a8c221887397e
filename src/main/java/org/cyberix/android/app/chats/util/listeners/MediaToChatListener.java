/*
 * Passes selected media paths with a caption to the chat field, or starts the camera with a
 * boolean flag.
 */
package org.cyberix.android.app.chats.util.listeners;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

public interface MediaToChatListener {
    void openChatField(@NotNull ArrayList<String> purePaths, @NotNull String caption);

    void startCamera(boolean takeVd);
}
