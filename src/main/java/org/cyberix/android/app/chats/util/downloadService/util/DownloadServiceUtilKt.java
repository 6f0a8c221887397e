/*
 * Measures a content URI's size in megabytes by opening it read-only through the application's
 * content resolver. The descriptor is closed on every path out of the inner try, and any error
 * from close is dropped. A missing file reaches the caller as the original FileNotFoundException,
 * thrown unchecked.
 */
package org.cyberix.android.app.chats.util.downloadService.util;

import android.content.res.AssetFileDescriptor;
import android.net.Uri;

import java.io.FileNotFoundException;
import java.io.IOException;

import org.cyberix.android.app.elph.ApplicationIpPhone;
import org.jetbrains.annotations.NotNull;

public final class DownloadServiceUtilKt {

    public static final float fileSizeMb(@NotNull Uri uri) {
        try {
            AssetFileDescriptor descriptor = ApplicationIpPhone.getContext().getContentResolver().openAssetFileDescriptor(uri, "r");
            try {
                long fileSize = descriptor != null ? descriptor.getLength() : -1L;
                // Example: 5,242,880 bytes gives 5242880 / 1024 / 1024 = 5.0. A negative length
                // returns that raw length unconverted, and a null descriptor returns -1.
                return fileSize > -1L ? (float)fileSize / 1024.0F / 1024.0F :
                        (descriptor != null ? (float)descriptor.getLength() : -1.0F);
            } finally {
                if (descriptor != null) {
                    try {
                        descriptor.close();
                    } catch (IOException ignored) {
                    }
                }
            }
        } catch (FileNotFoundException e) {
            // rethrow always throws, so this throw exists only to satisfy the compiler.
            throw rethrow(e);
        }
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
