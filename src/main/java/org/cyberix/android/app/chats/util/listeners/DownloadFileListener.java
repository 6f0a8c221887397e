/*
 * Callback that receives a message's payload once its file download is ready.
 */
package org.cyberix.android.app.chats.util.listeners;

import org.cyberix.android.app.chats.messages.payloads.MessagePayload;
import org.jetbrains.annotations.NotNull;

public interface DownloadFileListener {
    void onDownloadFileReady(@NotNull MessagePayload messagePayload);
}
