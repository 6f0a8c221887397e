/*
 * Maps ConfigurationsPayload to a JSON object whose single configurations key holds an array of
 * string-to-string objects. The constructor asks the given Moshi once for a List<Map<String,
 * String>> adapter. Both fromJson and toJson delegate the array to that adapter, so element
 * parsing and its errors come from it. fromJson throws a NullPointerException when the key is
 * missing or when the delegate yields null.
 */
package chat.rocket.core.internal.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types as XmlUtils
import se.ansman.kotshi.NamedJsonAdapter
import se.ansman.kotshi.KotshiUtils.appendNullableError

class KotshiConfigurationsPayloadJsonAdapter(moshi: Moshi) : NamedJsonAdapter<ConfigurationsPayload>("KotshiJsonAdapter(ConfigurationsPayload)") {
    /**
     * Built once per adapter instance, so each read and write reuses the same Moshi adapter for
     * the nested list type.
     */
    private val stringStringMapListAdapter: JsonAdapter<List<Map<String, String>>> = moshi.adapter(XmlUtils.newParameterizedType(List::class.java, XmlUtils.newParameterizedType(Map::class.java, String::class.java, String::class.java)))
    override fun fromJson(reader: JsonReader): ConfigurationsPayload? {
        if (reader.peek() == JsonReader.Token.NULL) {
            return reader.nextNull<ConfigurationsPayload>()
        }

        var _configurations: List<Map<String, String>>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // No null check here: the delegate consumes the value, including a JSON null,
                    // and its result is stored as is.
                    _configurations = stringStringMapListAdapter.fromJson(reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        var stringBuilder: StringBuilder? = null
        // configurations is the only required field, so input such as {} or {"other": 1} ends in a
        // NullPointerException naming configurations.
        if (_configurations == null) {
            stringBuilder = stringBuilder.appendNullableError("configurations")
        }
        if (stringBuilder != null) {
            throw NullPointerException(stringBuilder.toString())
        }
        return ConfigurationsPayload(
            configurations = _configurations!!
        )
    }

    override fun toJson(writer: JsonWriter, payload: ConfigurationsPayload?) {
        if (payload == null) {
            writer.nullValue()
            return
        }

        writer.beginObject()
        writer.name("configurations")
        stringStringMapListAdapter.toJson(writer, payload.configurations)
        writer.endObject()
    }

    companion object {
        private val options = JsonReader.Options.of("configurations")
    }
}
