/*
 * Argument carrying one file path string, which starts empty and whose setter rejects null.
 */
package org.cyberix.android.app.chats.fragments.util;

import kotlin.jvm.internal.Intrinsics;

public final class DetailFileArg extends BaseFragmentArg {

    private String filePath = "";

    @Override
    public String getBundleName() {
        // Constant key for this argument type.
        return "DetailFileArg";
    }

    public final String getFilePath() {
        return this.filePath;
    }

    public final void setFilePath(String filePath) {
        Intrinsics.checkNotNullParameter(filePath, "<set-?>");
        this.filePath = filePath;
    }
}
