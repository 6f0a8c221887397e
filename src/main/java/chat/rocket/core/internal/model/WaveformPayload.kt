/*
 * Moshi maps the JSON key wave_amplituda to waveAmplituda; both amplitudes and duration default to
 * null.
 */
package chat.rocket.core.internal.model

import com.squareup.moshi.Json

data class WaveformPayload(
        @Json(name = "wave_amplituda") val waveAmplituda: List<Double>? = null,
        val duration: Int? = null
)
