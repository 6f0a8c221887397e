/*
 * Converts ChatRoomDescriptionPayload to and from a JSON object with the keys roomId and
 * description. fromJson collects both values while walking the object and ignores unlisted keys.
 * It then requires roomId, throwing a NullPointerException if roomId was absent or null, and
 * passes description through as read, which may be null. toJson emits roomId first, then
 * description.
 */
package chat.rocket.core.internal.model

import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import se.ansman.kotshi.NamedJsonAdapter
import se.ansman.kotshi.KotshiUtils.appendNullableError

internal class KotshiChatRoomDescriptionPayloadJsonAdapter : NamedJsonAdapter<ChatRoomDescriptionPayload>("KotshiJsonAdapter(ChatRoomDescriptionPayload)") {
    override fun fromJson(reader: JsonReader): ChatRoomDescriptionPayload? {
        if (reader.peek() == JsonReader.Token.NULL) {
            return reader.nextNull<ChatRoomDescriptionPayload>()
        }
        var error: StringBuilder? = null
        reader.beginObject()
        var _roomId: String? = null
        var _description: String? = null
        loop@ while (reader.hasNext()) {
            // Indexes follow the order in options: 0 for roomId, 1 for description, and -1 for any
            // other key.
            when (reader.selectName(options)) {
                0  -> {
                    if (reader.peek() == JsonReader.Token.NULL) {
                        reader.skipValue()
                    } else {
                        _roomId = reader.nextString()!!
                    }
                }
                1  -> {
                    // A null description is skipped and leaves _description null, the same outcome
                    // as when the key is absent.
                    if (reader.peek() == JsonReader.Token.NULL) {
                        reader.skipValue()
                    } else {
                        _description = reader.nextString()!!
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
        // For an empty object {} the roomId check above fills error, so the method throws here.
        if (error != null) {
            throw NullPointerException(error.toString())
        }
        val instance = ChatRoomDescriptionPayload(
            roomId = _roomId!!,
            description = _description
        )
        return instance
    }
    
    override fun toJson(writer: JsonWriter, value: ChatRoomDescriptionPayload?) {
        if (value == null) {
            writer.nullValue()
            return
        }
        writer.beginObject()
        writer.name("roomId")
        writer.value(value.roomId)
        writer.name("description")
        // A null description is handed to the writer, and the writer's own null settings decide
        // what is emitted.
        writer.value(value.description)
        writer.endObject()
    }
    
    companion object {
        private val options: JsonReader.Options = JsonReader.Options.of("roomId", "description")
    }
}
