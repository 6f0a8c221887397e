/*
 * Converts Waveform to and from a JSON object with "duration", "wave_amplituda" and "version".
 * Scalars are read inline, while the amplitude list goes through a Moshi list adapter built once
 * from the supplied Moshi. After reading, a default Waveform is copied, and only the members that
 * appeared in the input replace its values.
 */
package chat.rocket.core.model.attachment

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.Types as XmlUtils

import se.ansman.kotshi.NamedJsonAdapter

internal class KotshiWaveformJsonAdapter(moshi: Moshi): NamedJsonAdapter<Waveform>("KotshiJsonAdapter(Waveform)")
{
	private companion object {
		private val options = JsonReader.Options.of("duration", "wave_amplituda", "version")
	}
	/**
	 * Built from a List<Double> parameterized type with boxed Double elements; used by both
	 * fromJson and toJson.
	 */
	private val doubleListAdapter: JsonAdapter<List<Double>> = moshi.adapter<List<Double>>(XmlUtils.newParameterizedType(List::class.java, Double::class.javaObjectType))

	override fun fromJson(reader: JsonReader): Waveform? {
		if (reader.peek() == JsonReader.Token.NULL) {
			return reader.nextNull<Waveform>()
		}
		var arg_0: Double? = null
		var arg_0_set = false
		var arg_1: List<Double>? = null
		var arg_1_set = false
		var arg_2: String? = null
		var arg_2_set = false
		
		reader.beginObject()
		while (reader.hasNext()) {
			when (reader.selectName(options)) {
				0 -> {
					if (reader.peek() == JsonReader.Token.NULL) {
						reader.skipValue()
					} else {
						arg_0 = reader.nextDouble()
					}
					// The flag is set even for an explicit null, so {"duration": null} replaces
					// the default with null instead of falling back.
					arg_0_set = true
				}
				1 -> {
					// There is no null check here; a null token is passed on to the list adapter.
					arg_1 = doubleListAdapter.fromJson(reader)
					arg_1_set = true
				}
				2 -> {
					if (reader.peek() == JsonReader.Token.NULL) {
						reader.skipValue()
					} else {
						arg_2 = reader.nextString()
					}
					arg_2_set = true
				}
				-1 -> {
					reader.skipName()
					reader.skipValue()
				}
			}
		}
		reader.endObject()
		// Absent keys keep the constructor defaults, which are all null, so {} yields
		// Waveform(null, null, null).
		val result = Waveform()
		return result.copy(duration =
			if (arg_0_set) {
				arg_0
			} else {
				result.duration
			}, waveAmplituda =
			if (arg_1_set) {
				arg_1
			} else {
				result.waveAmplituda
			}, version =
			if (arg_2_set) {
				arg_2
			} else {
				result.version
			})
	}

	override fun toJson(writer: JsonWriter, value: Waveform?) {
		if (value == null) {
			writer.nullValue(); return
		}
		writer.beginObject()
		writer.name("duration")
		writer.value(value.duration)
		writer.name("wave_amplituda")
		doubleListAdapter.toJson(writer, value.waveAmplituda)
		writer.name("version")
		writer.value(value.version)
		writer.endObject()
	}
}
