/*
 * Decides whether the device should be treated as locked, using both keyguard state and screen
 * interactivity.
 */
package org.cyberix.android.app.elph.notifications.utils;

import android.app.KeyguardManager;
import android.content.Context;
import android.os.PowerManager;

public class LockScreenUtils {

    public static boolean isDeviceLocked(Context context) {
        KeyguardManager keyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        // A keyguard that restricts input counts as locked at once.
        if (keyguardManager.inKeyguardRestrictedInputMode()) {
            return true;
        } else {
            PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            // With no keyguard, a non-interactive device (screen off) is still reported as locked.
            return !powerManager.isInteractive();
        }
    }
}
