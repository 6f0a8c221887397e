/*
 * Gives a 30 ms dial-pad buzz, using VibrationEffect on API 26 and later and the plain duration
 * call before that.
 */
package org.cyberix.android.app.elph.feature.dialer.extensions

import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator

fun Vibrator.onDialpadButtonClickVibrate() {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) vibrate(VibrationEffect.createOneShot(30, VibrationEffect.DEFAULT_AMPLITUDE)) else vibrate(30)
}
