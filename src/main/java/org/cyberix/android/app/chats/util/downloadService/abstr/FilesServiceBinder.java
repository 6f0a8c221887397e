/*
 * Abstract Binder whose subclasses must hand out the FileLoadingService through getService.
 */
package org.cyberix.android.app.chats.util.downloadService.abstr;

import android.os.Binder;

import org.cyberix.android.app.chats.util.downloadService.FileLoadingService;

public abstract class FilesServiceBinder extends Binder {
    public abstract FileLoadingService getService();
}
