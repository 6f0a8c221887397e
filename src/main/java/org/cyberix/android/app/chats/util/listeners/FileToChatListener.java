/*
 * Adds a file by its URI together with a caption, and triggers sending through sendFile.
 */
package org.cyberix.android.app.chats.util.listeners;

import android.net.Uri;

import org.jetbrains.annotations.NotNull;

public interface FileToChatListener {
    void addFile(@NotNull Uri uri, @NotNull String caption);

    void sendFile();
}
