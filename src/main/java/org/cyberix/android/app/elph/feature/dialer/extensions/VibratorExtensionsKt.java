package org.cyberix.android.app.elph.feature.dialer.extensions;

import kotlin.jvm.internal.Intrinsics;

import android.os.Build;
import android.os.Vibrator;


import org.cyberix.android.app.elph.audio.AudioFocus$$ExternalSyntheticApiModelOutline0;

/**
 * Vibrator extension functions
 */
public final class VibratorExtensionsKt {
    public static final void onDialpadButtonClickVibrate(Vibrator $this$onDialpadButtonClickVibrate) {
        Intrinsics.checkNotNullParameter($this$onDialpadButtonClickVibrate, "<this>");
        // On API 26 and up this vibrates with the value from m_3(). Older devices get a fixed 30
        // ms pulse through vibrate(long).
        if (Build.VERSION.SDK_INT >= 26) {
            $this$onDialpadButtonClickVibrate.vibrate(AudioFocus$$ExternalSyntheticApiModelOutline0.m_3());
        } else {
            $this$onDialpadButtonClickVibrate.vibrate((long)30);
        }
    }
}
