/*
 * Helpers for voice-message recording: sizing the waveform from the input amplitude, moving the
 * lock view while dragging, and starting, stopping or resetting the timer service.
 */
package org.cyberix.android.app.chats.util.view

import android.content.Context
import android.content.Intent
import android.util.DisplayMetrics
import android.view.View
import android.view.WindowManager
import org.cyberix.android.app.chats.util.view.custom_edit_message.CustomEditMessage
import org.cyberix.android.app.elph.ui.MainActivity
import kotlin.math.abs

// Wave width scales with the amplitude and stays between 25% and 75% of the screen width
fun calculateWaveWidth(amplitude: Double, context: Context): Double {
    val screenWidth = getScreenWidth(context)
    val maxWidth = screenWidth * 0.75
    // Example on a 1080 px screen: amplitude 20 gives 0.5 × 810 = 405 px; amplitude 0 is raised to
    // 270; 40 or more is capped at 810.
    val fraction = amplitude / 40.0
    return (fraction * maxWidth)
        .coerceIn(screenWidth * 0.25, maxWidth)
}

fun getScreenWidth(context: Context): Double {
    val displayMetrics = DisplayMetrics()
    val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
    // Width comes from the default display's metrics, in pixels.
    windowManager.defaultDisplay.getMetrics(displayMetrics)
    return displayMetrics.widthPixels.toDouble()
}

fun animateLockView(lockView: View, progress: Float, touchY: Float, maxY: Float, startY: Float) {
    // The lock view moves only while progress lies strictly between 0 and maxY. It is placed at
    // maxY minus the vertical drag distance, with zero duration so it jumps there at once.
    if (progress < maxY && progress > 0) {
        lockView.animate()
            .y(maxY - abs(touchY - startY))
            .setDuration(0)
            .start()
    }
}

fun startVoiceMessageTimer(activity: MainActivity, voiceMessageTimeService: Intent, duration: Double) {
    // The service reads the duration under the "timeExtra" key.
    voiceMessageTimeService.putExtra("timeExtra", duration)
    activity.startService(voiceMessageTimeService)
}

fun stopVoiceMessageTimer(activity: MainActivity, voiceMessageTimeService: Intent) {
    activity.stopService(voiceMessageTimeService)
}

/**
 * Stops the timer service, sets the shown duration to 0 and returns 0.0 for the caller to store as
 * the new duration.
 */
fun resetVoiceMessageTimer(activity: MainActivity, customEditMessage: CustomEditMessage, voiceMessageTimeService: Intent): Double {
    stopVoiceMessageTimer(activity, voiceMessageTimeService)
    customEditMessage.apply { updateVoiceMessageDuration(0.0) }
    return 0.0
}
