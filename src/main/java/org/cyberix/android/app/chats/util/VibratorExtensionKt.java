package org.cyberix.android.app.chats.util;

import android.os.Build;
import android.os.Vibrator;

import kotlin.ResultKt;

import org.cyberix.android.app.elph.audio.AudioFocus$$ExternalSyntheticApiModelOutline0;

public final class VibratorExtensionKt {
    /**
     * Branches on API 26. Below that level a plain 30 ms vibration is used.
     */
    public static final void justVibrateABit(Vibrator vibrator) {
        ResultKt.checkNotNullParameter("<this>", vibrator);
        if (Build.VERSION.SDK_INT >= 26) {
            vibrator.vibrate(AudioFocus$$ExternalSyntheticApiModelOutline0.m_3());
        } else {
            vibrator.vibrate(30L);
        }
    }

    /**
     * Same behaviour as justVibrateABit.
     */
    public static final void onDialpadButtonClickVibrate(Vibrator vibrator) {
        ResultKt.checkNotNullParameter("<this>", vibrator);
        if (Build.VERSION.SDK_INT >= 26) {
            vibrator.vibrate(AudioFocus$$ExternalSyntheticApiModelOutline0.m_3());
        } else {
            vibrator.vibrate(30L);
        }
    }
}
