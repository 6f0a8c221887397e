/*
 * Converts CreateDirectMessagePayload to and from a JSON object with one required string key,
 * username. fromJson reads the object and ignores any other keys. It throws a NullPointerException
 * naming username when that key is absent or null. toJson writes the single key back.
 */
package chat.rocket.core.internal.model

import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import se.ansman.kotshi.NamedJsonAdapter
import se.ansman.kotshi.KotshiUtils.appendNullableError

class KotshiCreateDirectMessagePayloadJsonAdapter : NamedJsonAdapter<CreateDirectMessagePayload>("KotshiJsonAdapter(CreateDirectMessagePayload)") {
    override fun fromJson(reader: JsonReader): CreateDirectMessagePayload? {
        if (reader.peek() == JsonReader.Token.NULL) {
            return reader.nextNull<CreateDirectMessagePayload>()
        }

        var _username: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null is consumed but not stored, which leaves _username null so the
                    // required check below rejects it.
                    if (reader.peek() == JsonReader.Token.NULL) {
                        reader.skipValue()
                    } else {
                        _username = reader.nextString()
                    }
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Both the name and its value must be consumed; otherwise the next hasNext or
                    // selectName would land on the stray value.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        var stringBuilder: StringBuilder? = null
        // With one required field the builder holds at most one name, username.
        if (_username == null) {
            stringBuilder = stringBuilder.appendNullableError("username")
        }
        if (stringBuilder != null) {
            throw NullPointerException(stringBuilder.toString())
        }
        return CreateDirectMessagePayload(
            username = _username!!
        )
    }

    override fun toJson(writer: JsonWriter, payload: CreateDirectMessagePayload?) {
        if (payload == null) {
            writer.nullValue()
            return
        }

        writer.beginObject()
        writer.name("username")
        writer.value(payload.username)
        writer.endObject()
    }

    companion object {
        private val options = JsonReader.Options.of("username")
    }
}
