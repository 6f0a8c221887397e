/*
 * Maps WaveformPayload to and from a JSON object with the keys wave_amplituda and duration; both
 * properties have defaults and neither is required. fromJson notes which keys it saw, builds a
 * default instance, and copies in only the values for keys that were present. The amplitude list
 * goes through a List<Double> adapter from Moshi, while duration is read as an int.
 */
package chat.rocket.core.internal.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.Types as XmlUtils

import se.ansman.kotshi.NamedJsonAdapter

class KotshiWaveformPayloadJsonAdapter(moshi: Moshi): NamedJsonAdapter<WaveformPayload>("KotshiJsonAdapter(WaveformPayload)") {

    /**
     * Resolved once at construction for the parameterized type List<Double>; the same adapter
     * handles the list in both directions.
     */
    private val doubleListAdapter: JsonAdapter<List<Double>> = moshi.adapter<List<Double>>(XmlUtils.newParameterizedType(List::class.java, Double::class.javaObjectType))

    companion object {

        private val options: JsonReader.Options = JsonReader.Options.of("wave_amplituda", "duration")
    }

    override fun fromJson(reader: JsonReader): WaveformPayload? {
        if (reader.peek() === JsonReader.Token.NULL) {
            return reader.nextNull()
        }
        reader.beginObject()
        var waveAmplitudaValue: List<Double>? = null
        var durationValue: Int? = null
        var hasDefaults = false
        // One flag per defaulted property: hasDefaults belongs to wave_amplituda and hasDefaults1
        // to duration.
        var hasDefaults1 = false
        loop@ while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    waveAmplitudaValue = doubleListAdapter.fromJson(reader)
                    hasDefaults = true
                }
                1 -> {
                    // nextInt fails on a value that is not an integer, such as 1.5, instead of
                    // rounding it.
                    if (reader.peek() === JsonReader.Token.NULL) { reader.skipValue() } else { durationValue = reader.nextInt() }
                    hasDefaults1 = true
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Start from the defaults and override only the properties present in the JSON
        val instance = WaveformPayload()
        // For {"duration":3} only hasDefaults1 is set, so the result keeps the default amplitude
        // list and gets duration 3; an explicit null in the JSON replaces a default with null.
        return instance.copy(
            waveAmplituda = if (hasDefaults) waveAmplitudaValue else instance.waveAmplituda,
            duration = if (hasDefaults1) durationValue else instance.duration
        )
    }

    override fun toJson(writer: JsonWriter, value: WaveformPayload?) {
        if (value == null) {
            writer.nullValue()
            return
        }

        writer.beginObject()
        writer.name("wave_amplituda")
        doubleListAdapter.toJson(writer, value!!.waveAmplituda)
        writer.name("duration")
        writer.value(value!!.duration)
        writer.endObject()
    }
}
