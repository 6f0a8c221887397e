/*
 * Converts ChatRoomUserPayload to and from a JSON object with the two string keys roomId and
 * userId. fromJson walks the object once and matches each key by its index in the shared options
 * table. It then checks that both values were found before building the payload. toJson writes the
 * two keys back in the same order. A JSON null and an absent key are treated the same way, since
 * both leave the property unset.
 */
package chat.rocket.core.internal.model

import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import se.ansman.kotshi.NamedJsonAdapter
import se.ansman.kotshi.KotshiUtils.appendNullableError

class KotshiChatRoomUserPayloadJsonAdapter : NamedJsonAdapter<ChatRoomUserPayload>("KotshiJsonAdapter(ChatRoomUserPayload)") {
    override fun fromJson(reader: JsonReader): ChatRoomUserPayload? {
        if (reader.peek() == JsonReader.Token.NULL) {
            return reader.nextNull<ChatRoomUserPayload>()
        }

        var _roomId: String? = null
        var _userId: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the key's position in options, so 0 is roomId and 1 is userId;
            // keys not in the table come back as -1.
            when (reader.selectName(options)) {
                0 -> {
                    // Skipping a null leaves _roomId null, so {"roomId": null} fails the check
                    // below exactly as a missing key does.
                    if (reader.peek() == JsonReader.Token.NULL) {
                        reader.skipValue()
                    } else {
                        _roomId = reader.nextString()
                    }
                }
                1 -> {
                    if (reader.peek() == JsonReader.Token.NULL) {
                        reader.skipValue()
                    } else {
                        _userId = reader.nextString()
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
        // Both properties are checked before throwing, so a payload lacking both reports roomId
        // and userId together in one NullPointerException instead of only the first.
        if (_roomId == null) {
            stringBuilder = stringBuilder.appendNullableError("roomId")
        }
        if (_userId == null) {
            stringBuilder = stringBuilder.appendNullableError("userId")
        }
        if (stringBuilder != null) {
            throw NullPointerException(stringBuilder.toString())
        }
        // The non-null assertions cannot fail here, because the check above has already thrown for
        // any null value.
        return ChatRoomUserPayload(
            roomId = _roomId!!,
            userId = _userId!!
        )
    }

    override fun toJson(writer: JsonWriter, payload: ChatRoomUserPayload?) {
        if (payload == null) {
            writer.nullValue()
            return
        }

        writer.beginObject()
        writer.name("roomId")
        writer.value(payload.roomId)
        writer.name("userId")
        writer.value(payload.userId)
        writer.endObject()
    }

    companion object {
        private val options = JsonReader.Options.of("roomId", "userId")
    }
}
