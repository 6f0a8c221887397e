/*
 * Holds progress sentinel values: 100 marks a finished load and -1 marks an invalid one.
 */
package org.cyberix.android.app.chats.util.downloadService.constant;

public final class LoadProgress {
    public static final int DONE = 100;
    public static final int INVALID = -1;

    public static final LoadProgress INSTANCE = new LoadProgress();

    private LoadProgress() {
    }
}
