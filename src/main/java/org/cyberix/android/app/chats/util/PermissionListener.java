/*
 * Adapts TedPermission's callback interface to the app logger, writing one info line under the
 * given tag that names the permission and whether it was granted or denied.
 */
package org.cyberix.android.app.chats.util;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import org.cyberix.android.app.logging.Logger;

public final class PermissionListener implements com.gun0912.tedpermission.PermissionListener {
    public static final int $stable = 0;
    private final String TAG;
    private final String permission;

    public PermissionListener(String tag, String permission) {
        Intrinsics.checkNotNullParameter(tag, "TAG");
        Intrinsics.checkNotNullParameter(permission, "permission");
        this.TAG = tag;
        this.permission = permission;
    }

    /**
     * The list of denied permissions is ignored; the message always names only the permission
     * passed to the constructor.
     */
    @Override // com.gun0912.tedpermission.PermissionListener
    public void onPermissionDenied(List<String> list) {
        Logger.i(this.TAG, this.permission + " denied");
    }

    @Override // com.gun0912.tedpermission.PermissionListener
    public void onPermissionGranted() {
        Logger.i(this.TAG, this.permission + " granted");
    }
}
