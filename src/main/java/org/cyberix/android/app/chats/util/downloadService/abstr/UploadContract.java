/*
 * Declares upload operations: syncing a chat's files with an admin flag, exposing updated upload
 * file data as LiveData, and cancelling an upload by its URI.
 */
package org.cyberix.android.app.chats.util.downloadService.abstr;

import androidx.lifecycle.MutableLiveData;

public interface UploadContract {
    void syncFiles(String chatId, boolean isAdmin);

    MutableLiveData getUpdatedUploadFileDataLiveData();

    void cancelUpload(String uri);
}
