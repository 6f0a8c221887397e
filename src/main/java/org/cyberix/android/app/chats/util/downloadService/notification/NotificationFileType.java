package org.cyberix.android.app.chats.util.downloadService.notification;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum NotificationFileType {
    DOWNLOAD,
    UPLOAD;

    /**
     * Built once at class load; getEntries returns the same list each time.
     */
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
