/*
 * Short haptic pulses: both methods vibrate for 30 milliseconds. On API 26 and later they use a
 * one-shot VibrationEffect at the default amplitude, and below that the duration-only vibrate
 * call.
 */
package org.cyberix.android.app.chats.util;

import android.os.Build;
import android.os.Vibrator;

import kotlin.jvm.internal.Intrinsics;

import android.os.VibrationEffect;

public final class VibratorExtensionKt {
    public static final void justVibrateABit(Vibrator vibrator) {
        Intrinsics.checkNotNullParameter(vibrator, "<this>");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            vibrator.vibrate(VibrationEffect.createOneShot(30L, VibrationEffect.DEFAULT_AMPLITUDE));
        } else {
            vibrator.vibrate(30L);
        }
    }

    /**
     * Produces the same 30 ms pulse as justVibrateABit, so changing one does not change the other.
     */
    public static final void onDialpadButtonClickVibrate(Vibrator vibrator) {
        Intrinsics.checkNotNullParameter(vibrator, "<this>");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            vibrator.vibrate(VibrationEffect.createOneShot(30L, VibrationEffect.DEFAULT_AMPLITUDE));
        } else {
            vibrator.vibrate(30L);
        }
    }
}
