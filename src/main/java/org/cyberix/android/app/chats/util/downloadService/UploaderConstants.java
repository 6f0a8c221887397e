/*
 * Groups string tags that name the download popup, the cancel-download popup, a chat room
 * conversation and a message adapter, plus a file size limit. The private constructor leaves
 * INSTANCE as the only object.
 */
package org.cyberix.android.app.chats.util.downloadService;

public final class UploaderConstants {
    public static final String DOWNLOAD_POPUP_TAG = "DOWNLOAD_POPUP_TAG";
    public static final String CHAT_ROOM_CONVERSATION_TAG = "CHAT_ROOM_CONVERSATION";
    public static final String MESSAGE_ADAPTER_TAG = "MESSAGE_ADAPTER_TAG";
    public static final String CANCEL_DOWNLOAD_POPUP_TAG = "CANCEL_DOWNLOAD_TAG";
    /**
     * The limit is in megabytes, the same unit that DownloadServiceUtilKt.fileSizeMb returns.
     */
    public final static int MAX_FILE_SIZE_MB = 50;

    public static final UploaderConstants INSTANCE = new UploaderConstants();

    private UploaderConstants() {
    }
}
