/*
 * Signals that a call was answered with one short vibration. onCallAnswered picks the API by SDK
 * level: on Android O and newer it plays a 200 ms one-shot at default amplitude, and on older
 * versions it plays the legacy pattern array once. stop cancels whatever the vibrator is doing.
 * The AudioManager is stored and exposed but not consulted here.
 */
package org.cyberix.android.app.elph.calling.alerts.answer;

import android.media.AudioManager;
import android.os.Build;
import android.os.Vibrator;

import kotlin.jvm.internal.Intrinsics;

import android.os.VibrationEffect;

/**
 * Сигнализация принятия звонка вибрацией устройства
 */

public final class AnswerCallVibration implements AnswerCallAlert {
    private final long VIBRATION_TIME_MS;
    private final AudioManager audioManager;
    private final long[] pattern;
    private final Vibrator vibrator;
    public static final int $stable = 8;

    public AnswerCallVibration(AudioManager audioManager, Vibrator vibrator) {
        Intrinsics.checkNotNullParameter(audioManager, "audioManager");
        Intrinsics.checkNotNullParameter(vibrator, "vibrator");

        this.VIBRATION_TIME_MS = 200L;
        this.audioManager = audioManager;
        this.vibrator = vibrator;
        // The legacy pattern means wait 0 ms, vibrate 200 ms, then pause 200 ms, so the buzz
        // length matches VIBRATION_TIME_MS; the trailing pause adds nothing felt.
        this.pattern = new long[] { 0L, 200L, 200L };
    }

    public final AudioManager getAudioManager() {
        return this.audioManager;
    }

    @Override  // org.cyberix.android.app.elph.calling.alerts.answer.AnswerCallAlert
    public void onCallAnswered() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            this.vibrator.vibrate(VibrationEffect.createOneShot(VIBRATION_TIME_MS, VibrationEffect.DEFAULT_AMPLITUDE));
        }
        else {
            // Repeat index -1 plays the pattern once instead of looping it.
            this.vibrator.vibrate(this.pattern, -1);
        }
    }

    @Override  // org.cyberix.android.app.elph.calling.alerts.answer.AnswerCallAlert
    public void stop() {
        this.vibrator.cancel();
    }
}
