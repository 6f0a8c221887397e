package org.cyberix.android.app.elph.sip

/**
 * getRoundedCorner and setExpedited need API 31, and the LongArray colors RadialGradient
 * constructor needs API 29, so callers must check the SDK level first.
 */
object SipServiceApiModelOutline0 {
    fun getRoundedCorner1(insets: android.view.WindowInsets): android.view.RoundedCorner? {
        return insets.getRoundedCorner(android.view.RoundedCorner.POSITION_TOP_RIGHT)
    }

    fun createRadialGradient(f: Float, f1: Float, f2: Float, f3: Float, f4: Float, f5: Float, colors: LongArray, stops: FloatArray?, tileMode: android.graphics.Shader.TileMode): android.graphics.RadialGradient {
        return android.graphics.RadialGradient(f, f1, f2, f3, f4, f5, colors, stops, tileMode)
    }

    fun getRoundedCorner0(insets: android.view.WindowInsets): android.view.RoundedCorner? =
        insets.getRoundedCorner(android.view.RoundedCorner.POSITION_TOP_LEFT)

    fun setExpedited(builder: android.app.job.JobInfo.Builder) {
        builder.setExpedited(true)
    }
}
