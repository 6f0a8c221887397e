package org.cyberix.android.app.elph.sip

/**
 * getRoundedCorner and setExpedited need API 31, and the LongArray colors RadialGradient
 * constructor needs API 29, so callers must check the SDK level first.
 */
object NewerApiCalls {
    fun getTopRightRoundedCorner(insets: android.view.WindowInsets): android.view.RoundedCorner? {
        return insets.getRoundedCorner(android.view.RoundedCorner.POSITION_TOP_RIGHT)
    }

    fun createRadialGradient(startX: Float, startY: Float, startRadius: Float, endX: Float, endY: Float, endRadius: Float, colors: LongArray, stops: FloatArray?, tileMode: android.graphics.Shader.TileMode): android.graphics.RadialGradient {
        return android.graphics.RadialGradient(startX, startY, startRadius, endX, endY, endRadius, colors, stops, tileMode)
    }

    fun getTopLeftRoundedCorner(insets: android.view.WindowInsets): android.view.RoundedCorner? =
        insets.getRoundedCorner(android.view.RoundedCorner.POSITION_TOP_LEFT)

    fun setExpedited(builder: android.app.job.JobInfo.Builder) {
        builder.setExpedited(true)
    }
}
