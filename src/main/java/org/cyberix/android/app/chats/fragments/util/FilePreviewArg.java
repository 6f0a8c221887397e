/*
 * Argument carrying one file URI as a string; it starts empty and setFileUri throws on null.
 */
package org.cyberix.android.app.chats.fragments.util;

import kotlin.jvm.internal.Intrinsics;

public final class FilePreviewArg extends BaseFragmentArg {

    private String fileUri = "";

    @Override
    public String getBundleName() {
        // Constant key for this argument type.
        return "FilePreviewArg";
    }

    public final String getFileUri() {
        return this.fileUri;
    }

    public final void setFileUri(String fileUri) {
        Intrinsics.checkNotNullParameter(fileUri, "<set-?>");
        this.fileUri = fileUri;
    }
}
