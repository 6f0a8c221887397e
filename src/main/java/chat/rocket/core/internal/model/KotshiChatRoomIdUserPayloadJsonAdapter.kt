/*
 * Converts ChatRoomIdUserPayload to and from a JSON object in which the room id travels under the
 * key rid and the user id under userId. fromJson stores each non-null string in a local variable
 * and skips unknown keys. It then requires both values, collecting every missing name before
 * throwing one NullPointerException. toJson writes the same two keys, so its output can be read
 * back by fromJson.
 */
package chat.rocket.core.internal.model

import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import se.ansman.kotshi.NamedJsonAdapter
import se.ansman.kotshi.KotshiUtils.appendNullableError

internal class KotshiChatRoomIdUserPayloadJsonAdapter : NamedJsonAdapter<ChatRoomIdUserPayload>("KotshiJsonAdapter(ChatRoomIdUserPayload)") {
    override fun fromJson(reader: JsonReader): ChatRoomIdUserPayload? {
        if (reader.peek() == JsonReader.Token.NULL) {
            return reader.nextNull<ChatRoomIdUserPayload>()
        }
        var error: StringBuilder? = null
        reader.beginObject()
        var _roomId: String? = null
        var _userId: String? = null
        loop@ while (reader.hasNext()) {
            // 0 means rid and 1 means userId, following the order in options.
            when (reader.selectName(options)) {
                0  -> {
                    // A JSON null is consumed without storing anything, so it counts as missing in
                    // the checks below.
                    if (reader.peek() == JsonReader.Token.NULL) {
                        reader.skipValue()
                    } else {
                        _roomId = reader.nextString()!!
                    }
                }
                1  -> {
                    if (reader.peek() == JsonReader.Token.NULL) {
                        reader.skipValue()
                    } else {
                        _userId = reader.nextString()!!
                    }
                }
                -1  -> {
                    // Unknown name, skip it
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        if (_roomId == null) {
            error = error.appendNullableError("roomId")
        }
        // Both checks run first, so an object lacking both values produces a single message naming
        // roomId and userId.
        if (_userId == null) {
            error = error.appendNullableError("userId")
        }
        if (error != null) {
            throw NullPointerException(error.toString())
        }
        val instance = ChatRoomIdUserPayload(
            roomId = _roomId!!,
            userId = _userId!!
        )
        return instance
    }
    
    override fun toJson(writer: JsonWriter, value: ChatRoomIdUserPayload?) {
        if (value == null) {
            writer.nullValue()
            return
        }
        writer.beginObject()
        // The room id is written under rid, matching options, even though the error messages use
        // the property name roomId.
        writer.name("rid")
        writer.value(value.roomId)
        writer.name("userId")
        writer.value(value.userId)
        writer.endObject()
    }
    
    companion object {
        private val options: JsonReader.Options = JsonReader.Options.of("rid", "userId")
    }
}
