/*
 * Mutable holder with null defaults; under both Moshi and Gson, the amplitude list maps to
 * "wave_amplituda".
 */
package chat.rocket.core.model.attachment

import com.google.gson.annotations.SerializedName
import com.squareup.moshi.Json

data class Waveform(
	var duration : Double? = null,
	@Json(
		name = "wave_amplituda")
	@SerializedName(
		"wave_amplituda")
	var waveAmplituda : List<Double>? = null,
	var version : String? = null
)
