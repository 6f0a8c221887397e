/*
 * Vibrates repeatedly while an incoming call rings, unless the ringer is silent. start plays a
 * looping waveform from the pattern (0 ms delay, 1 s on, 1 s off), using VibrationEffect on
 * Android O and later and the legacy array call before that, and then sets isVibrating. stop
 * cancels the vibrator and clears the flag, and isStarted only reads that flag.
 */
package org.cyberix.android.app.elph.calling.alerts.incoming;

import android.media.AudioManager;
import android.os.Build;
import android.os.Vibrator;

import kotlin.jvm.internal.Intrinsics;

import android.os.VibrationEffect;

/**
 * Сигнализация входящего звонка вибрацией
 */

public final class IncomingCallVibration implements IncomingCallAlert {
    private final AudioManager audioManager;
    private final long[] pattern;
    private final Vibrator vibrator;
    private boolean isVibrating;
    public static final int $stable = 8;

    public IncomingCallVibration(AudioManager audioManager, Vibrator vibrator) {
        Intrinsics.checkNotNullParameter(audioManager, "audioManager");
        Intrinsics.checkNotNullParameter(vibrator, "vibrator");
        this.audioManager = audioManager;
        this.vibrator = vibrator;
        this.pattern = new long[] { 0L, 1000L, 1000L };
    }

    @Override  // org.cyberix.android.app.elph.calling.alerts.incoming.IncomingCallAlert
    public boolean isStarted() {
        return this.isVibrating;
    }

    @Override  // org.cyberix.android.app.elph.calling.alerts.incoming.IncomingCallAlert
    public void start() {
        // In silent mode the method returns without vibrating and without marking itself started.
        if(this.audioManager.getRingerMode() == AudioManager.RINGER_MODE_SILENT) {
            return;
        }
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Repeat index 0 loops back to the first entry, so the 1 s on, 1 s off cycle continues
            // until cancel is called.
            this.vibrator.vibrate(VibrationEffect.createWaveform(pattern, 0));
        }
        else {
            this.vibrator.vibrate(this.pattern, 0);
        }
        // The flag is set only after a vibration request, so a silent-mode start leaves isStarted
        // false, and a later start through IncomingCallAlerts tries again.
        this.isVibrating = true;
    }

    @Override  // org.cyberix.android.app.elph.calling.alerts.incoming.IncomingCallAlert
    public void stop() {
        this.vibrator.cancel();
        // cancel is issued even when no vibration was started here, and the flag ends false either
        // way.
        this.isVibrating = false;
    }
}
