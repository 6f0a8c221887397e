/*
 * Holds the download notification channel name, a download tag and three download directories.
 * These are the shared Downloads folder, and a download_files subfolder under the app cache
 * directory and under the app files directory. All three paths are built once, when the class
 * first loads. The getters on INSTANCE return those same strings.
 */
package org.cyberix.android.app.chats.util.downloadService.download.util;

import android.os.Environment;

import java.io.File;

import org.cyberix.android.app.elph.ApplicationIpPhone;

public final class DownloadFileConstants {
    public static final String DOWNLOAD_CHANNEL_NAME = "Elph Download";
    public static final String DOWNLOAD_FILE_TAG = "Download_file";
    public static final String downloadPath =
            Environment.getExternalStorageDirectory().toString() + File.separator +
            Environment.DIRECTORY_DOWNLOADS;
    /**
     * DOWNLOAD_FOLDER is declared further down, but it is a compile-time constant, so its value is
     * already set here. ApplicationIpPhone.getContext() must return a context before this class is
     * first touched.
     */
    public static final String downloadPathCache =
            ApplicationIpPhone.getContext().getCacheDir() + File.separator + DownloadFileConstants.DOWNLOAD_FOLDER;
    public static final String downloadPathFiles =
            ApplicationIpPhone.getContext().getFilesDir() + File.separator + DownloadFileConstants.DOWNLOAD_FOLDER;
    public static final String DOWNLOAD_FOLDER = "download_files";

    public static final DownloadFileConstants INSTANCE = new DownloadFileConstants();

    public final String getDownloadPath() {
        return downloadPath;
    }

    public final String getDownloadPathCache() {
        return downloadPathCache;
    }

    public final String getDownloadPathFiles() {
        return downloadPathFiles;
    }

    private DownloadFileConstants() {
    }
}
