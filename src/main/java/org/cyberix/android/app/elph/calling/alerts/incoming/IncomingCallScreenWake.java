/*
 * Turns the screen on for an incoming call by taking a bright, wake-causing wake lock that expires
 * after 30 seconds. isStarted reflects whether the device is interactive, not whether this object
 * holds a lock, so a screen that is already on counts as started. start releases any previous lock
 * through stop before creating a new one. stop releases only a lock that is still held.
 */
package org.cyberix.android.app.elph.calling.alerts.incoming;

import android.os.Build;
import android.os.PowerManager;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import org.cyberix.android.app.logging.Logger;

/**
 *
 * Сигнализация входящего звонка включением экрана
 */

public final class IncomingCallScreenWake implements IncomingCallAlert {
    private final PowerManager powerManager;
    private PowerManager.WakeLock wakeLock;
    public static final int $stable = 8;

    public IncomingCallScreenWake(PowerManager powerManager) {
        Intrinsics.checkNotNullParameter(powerManager, "powerManager");
        this.powerManager = powerManager;
    }

    @Override  // org.cyberix.android.app.elph.calling.alerts.incoming.IncomingCallAlert
    public boolean isStarted() {
        return this.powerManager.isInteractive();
    }

    @Override  // org.cyberix.android.app.elph.calling.alerts.incoming.IncomingCallAlert
    public void start() {
        String TAG = "IncomingCallScreenWake";
        Logger.i(TAG, "start screen wake");
        // The manufacturer comparison ignores case, so any spelling of huawei selects the first
        // tag.
        String tag = StringsKt.equals(Build.MANUFACTURER, "huawei", true) ?
                "LocationManagerService":
                "elph:call-incoming";

        // Calling stop first drops a lock left from an earlier start, so back-to-back starts never
        // leave two locks held by this object.
        stop();
        this.wakeLock = this.powerManager.newWakeLock(
                PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP, tag);

        PowerManager.WakeLock WL = this.wakeLock;
        if(WL != null) {
            // A timed acquire: the system releases the lock after 30 000 ms even if stop is never
            // called.
            WL.acquire(30 * 1000L);
        }
    }

    @Override  // org.cyberix.android.app.elph.calling.alerts.incoming.IncomingCallAlert
    public void stop() {
        PowerManager.WakeLock WL = this.wakeLock;
        // a timed lock may already have been released by its timeout
        if(WL != null && WL.isHeld()) {
            WL.release();
        }
        // Clearing the field lets the next start or stop see that no lock is owned.
        this.wakeLock = null;
    }
}
