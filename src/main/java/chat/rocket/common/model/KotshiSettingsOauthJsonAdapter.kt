/*
 * Maps SettingsOauth to and from a JSON object whose one required key, services, holds a list of
 * string-keyed maps. The constructor asks the given Moshi once for an adapter of that nested type.
 * fromJson and toJson hand the services value to that adapter and handle the surrounding object
 * themselves.
 */
package chat.rocket.common.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.Types as XmlUtils

import se.ansman.kotshi.NamedJsonAdapter
import se.ansman.kotshi.KotshiUtils.appendNullableError

/**
 * JsonAdapter for [SettingsOauth].
 */
internal class KotshiSettingsOauthJsonAdapter(moshi: Moshi): NamedJsonAdapter<SettingsOauth>("KotshiJsonAdapter(SettingsOauth)") {
    /**
     * Built at construction, so the Moshi passed in must be able to supply an adapter for
     * List<Map<String, Any>> before any parsing happens.
     */
    private val stringAnyMapListAdapter: JsonAdapter<List<Map<String, Any>>> = moshi.adapter(XmlUtils.newParameterizedType(List::class.java, XmlUtils.newParameterizedType(Map::class.java, String::class.java, Any::class.java)))

    override fun fromJson(reader: JsonReader): SettingsOauth? {
        if (reader.peek() == JsonReader.Token.NULL) {
            return reader.nextNull()
        }
        var services: List<Map<String, Any>>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // There is no null check here: the value goes straight to the list adapter,
                    // and if it returns null the services check below throws.
                    services = stringAnyMapListAdapter.fromJson(reader)
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        var errorBuilder: StringBuilder? = null
        if (services == null) {
            errorBuilder = errorBuilder.appendNullableError("services")
        }
        errorBuilder?.let { throw NullPointerException(it.toString()) }

        return SettingsOauth(
                services = services!!
        )
    }

    override fun toJson(writer: JsonWriter, value_: SettingsOauth?) {
        if (value_ == null) {
            writer.nullValue()
            return
        }
        writer.beginObject()
        writer.name("services")
        stringAnyMapListAdapter.toJson(writer, value_.services)
        writer.endObject()
    }

    companion object {
        private val options = JsonReader.Options.of("services")
    }
}
