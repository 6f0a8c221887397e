package org.cyberix.android.app.elph.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.PowerManager;
import android.provider.Settings;

/**
 * Prompts for the permissions that keep the app reachable in the background: battery
 * optimization, drawing over other apps, and the MIUI permission editor and autostart screens.
 * Each opens its system screen only when the permission is missing (MIUI ones only on Xiaomi) and
 * the screen exists.
 */
public final class SpecificPermissions {

    private SpecificPermissions() {
    }

    private static boolean isXiaomi() {
        return Build.MANUFACTURER.equalsIgnoreCase("xiaomi");
    }

    private static void open(Activity activity, Intent intent) {
        if (intent.resolveActivity(activity.getPackageManager()) != null) {
            activity.startActivity(intent);
        }
    }

    public static void checkBatteryOptimization(Activity activity) {
        PowerManager powerManager = (PowerManager) activity.getSystemService(Activity.POWER_SERVICE);
        if (powerManager != null && !powerManager.isIgnoringBatteryOptimizations(activity.getPackageName())) {
            open(activity, new Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS,
                    Uri.parse("package:" + activity.getPackageName())));
        }
    }

    public static void checkDrawOverlays(Activity activity) {
        if (!Settings.canDrawOverlays(activity)) {
            open(activity, new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                    Uri.parse("package:" + activity.getPackageName())));
        }
    }

    public static void checkOtherPermissionsMIUI(Activity activity) {
        if (isXiaomi()) {
            open(activity, new Intent("miui.intent.action.APP_PERM_EDITOR")
                    .setClassName("com.miui.securitycenter", "com.miui.permcenter.permissions.PermissionsEditorActivity")
                    .putExtra("extra_pkgname", activity.getPackageName()));
        }
    }

    public static void checkAutoStartPermissionMIUI(Activity activity) {
        if (isXiaomi()) {
            open(activity, new Intent().setClassName("com.miui.securitycenter",
                    "com.miui.permcenter.autostart.AutoStartManagementActivity"));
        }
    }
}
