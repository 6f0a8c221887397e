/*
 * Converts PushRegistrationPayload to and from a JSON object with the string keys type, value and
 * appName. All three are plain strings, so the adapter needs no Moshi instance. Only value is
 * required. fromJson constructs the object from value alone, lets the constructor supply type and
 * appName, then copies in whichever of those two were read.
 */
package chat.rocket.core.internal.model

import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import se.ansman.kotshi.NamedJsonAdapter
import se.ansman.kotshi.KotshiUtils.appendNullableError

class KotshiPushRegistrationPayloadJsonAdapter() : NamedJsonAdapter<PushRegistrationPayload>("KotshiJsonAdapter(PushRegistrationPayload)") {
    companion object {
        private val options: JsonReader.Options = JsonReader.Options.of("type", "value", "appName")
    }

    override fun toJson(writer: JsonWriter, obj: PushRegistrationPayload?) {
        if (obj == null) {
            writer.nullValue()
            return
        }

        writer.beginObject()
        writer.name("type")
        // Written as-is even when null, and the writer's serializeNulls setting decides whether
        // the key is emitted.
        writer.value(obj.type)
        writer.name("value")
        writer.value(obj.value)
        writer.name("appName")
        writer.value(obj.appName)
        writer.endObject()
    }

    override fun fromJson(reader: JsonReader): PushRegistrationPayload? {
        if (reader.peek() === JsonReader.Token.NULL) {
            return reader.nextNull()
        }

        reader.beginObject()
        var type_result: String? = null
        var value_result: String? = null
        var appName_result: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null is skipped and leaves the local null, which for type and appName
                    // means the constructor default is used.
                    if (reader.peek() === JsonReader.Token.NULL) {
                        reader.skipValue()
                    } else {
                        type_result = reader.nextString()
                    }
                }
                1 -> {
                    if (reader.peek() === JsonReader.Token.NULL) {
                        reader.skipValue()
                    } else {
                        value_result = reader.nextString()
                    }
                }
                2 -> {
                    if (reader.peek() === JsonReader.Token.NULL) {
                        reader.skipValue()
                    } else {
                        appName_result = reader.nextString()
                    }
                }
                -1 -> {
                    // Unknown keys are skipped together with their values.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        var missingProperties: kotlin.text.StringBuilder? = null
        // A missing value and an explicit "value":null both end up here and throw a
        // NullPointerException naming value.
        if (value_result == null) {
            missingProperties = missingProperties.appendNullableError("value")
        }
        if (missingProperties != null) {
            throw NullPointerException(missingProperties.toString())
        }

        val deconstructed = PushRegistrationPayload(value = value_result!!)
        val type: String?
        @Suppress("UNCHECKED_CAST")
        val _type: String?
        _type = type_result
        // The elvis fallback treats null and absent alike, so {"value":"t"} and
        // {"value":"t","type":null} both get the constructor's type.
        type = _type ?: deconstructed.type

        val appName: String?
        @Suppress("UNCHECKED_CAST")
        val _appName: String?
        _appName = appName_result
        appName = _appName ?: deconstructed.appName

        return deconstructed.copy(
            type = type,
            appName = appName
        )
    }
}
