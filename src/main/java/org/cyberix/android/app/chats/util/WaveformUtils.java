/*
 * Numeric helpers for waveform drawing: decimal rounding and unit conversion.
 */
package org.cyberix.android.app.chats.util;

import android.content.Context;
import android.util.TypedValue;

import kotlin.jvm.internal.Intrinsics;

public final class WaveformUtils {
    public static final int $stable = 0;
    public static final WaveformUtils INSTANCE = new WaveformUtils();

    private WaveformUtils() {
    }

    /**
     * Scales by 10^decimals, rounds to a long and scales back: roundTo(3.14159, 2) turns 314.159
     * into 314, giving 3.14. NaN returns 0.0.
     */
    public static double roundTo(double value, int decimals) {
        if (Double.isNaN(value)) {
            return 0.0d;
        }
        double pow = Math.pow(10.0d, decimals);
        return Math.round(value * pow) / pow;
    }

    /**
     * Unit 1 is TypedValue.COMPLEX_UNIT_DIP, so the result is in pixels: 10 on a screen of density
     * 2.0 gives 20.0.
     */
    public static double toDp(int value, Context context) {
        Intrinsics.checkNotNull(context);
        return TypedValue.applyDimension(1, value, context.getResources().getDisplayMetrics());
    }
}
