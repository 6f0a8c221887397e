/*
 * Reads and writes CommandPayload as a JSON object holding command, roomId and an optional params
 * string. fromJson scans the object once, dispatches each key through the options table and skips
 * unknown keys. It then demands command and roomId, while params may stay null. toJson emits all
 * three keys in the options order. The adapter's only state is the options table in its companion,
 * which every instance shares.
 */
package chat.rocket.core.internal.model

import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import se.ansman.kotshi.NamedJsonAdapter
import se.ansman.kotshi.KotshiUtils.appendNullableError

class KotshiCommandPayloadJsonAdapter : NamedJsonAdapter<CommandPayload>("KotshiJsonAdapter(CommandPayload)") {
    override fun fromJson(reader: JsonReader): CommandPayload? {
        if (reader.peek() == JsonReader.Token.NULL) {
            return reader.nextNull<CommandPayload>()
        }

        var _command: String? = null
        var _roomId: String? = null
        var _params: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // Indices follow the order in options: 0 is command, 1 is roomId and 2 is params.
            when (reader.selectName(options)) {
                0 -> {
                    if (reader.peek() == JsonReader.Token.NULL) {
                        reader.skipValue()
                    } else {
                        _command = reader.nextString()
                    }
                }
                1 -> {
                    if (reader.peek() == JsonReader.Token.NULL) {
                        reader.skipValue()
                    } else {
                        _roomId = reader.nextString()
                    }
                }
                // params has no entry in the required checks below, so a missing or null params
                // yields a payload with params = null rather than an error.
                2 -> {
                    if (reader.peek() == JsonReader.Token.NULL) {
                        reader.skipValue()
                    } else {
                        _params = reader.nextString()
                    }
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // Collect all missing required properties into one error message
        var stringBuilder: StringBuilder? = null
        // If both command and roomId are absent, both names go into the same message before the
        // single throw.
        if (_command == null) {
            stringBuilder = stringBuilder.appendNullableError("command")
        }
        if (_roomId == null) {
            stringBuilder = stringBuilder.appendNullableError("roomId")
        }
        if (stringBuilder != null) {
            throw NullPointerException(stringBuilder.toString())
        }
        return CommandPayload(
            command = _command!!,
            roomId = _roomId!!,
            params = _params
        )
    }

    override fun toJson(writer: JsonWriter, payload: CommandPayload?) {
        if (payload == null) {
            writer.nullValue()
            return
        }

        writer.beginObject()
        writer.name("command")
        writer.value(payload.command)
        writer.name("roomId")
        writer.value(payload.roomId)
        // params is written even when null; whether the key then appears with null or is dropped
        // follows the writer's serializeNulls setting.
        writer.name("params")
        writer.value(payload.params)
        writer.endObject()
    }

    companion object {
        private val options = JsonReader.Options.of("command", "roomId", "params")
    }
}
