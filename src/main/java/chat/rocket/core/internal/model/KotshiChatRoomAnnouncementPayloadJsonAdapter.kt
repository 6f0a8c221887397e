/*
 * Converts ChatRoomAnnouncementPayload to and from a JSON object with the keys roomId and
 * announcement. fromJson reads the members into local variables and skips unknown keys. After
 * endObject it checks that roomId was found and throws a NullPointerException naming it if not.
 * The announcement may be missing or null. toJson writes both keys in the same order as options.
 */
package chat.rocket.core.internal.model

import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import se.ansman.kotshi.NamedJsonAdapter
import se.ansman.kotshi.KotshiUtils.appendNullableError

internal class KotshiChatRoomAnnouncementPayloadJsonAdapter : NamedJsonAdapter<ChatRoomAnnouncementPayload>("KotshiJsonAdapter(ChatRoomAnnouncementPayload)") {
    override fun fromJson(reader: JsonReader): ChatRoomAnnouncementPayload? {
        if (reader.peek() == JsonReader.Token.NULL) {
            return reader.nextNull<ChatRoomAnnouncementPayload>()
        }
        var error: StringBuilder? = null
        reader.beginObject()
        var _roomId: String? = null
        var _announcement: String? = null
        loop@ while (reader.hasNext()) {
            // selectName gives the key's index in options, so 0 is roomId and 1 is announcement;
            // -1 means a key not listed there.
            when (reader.selectName(options)) {
                0  -> {
                    // A JSON null is consumed and ignored, so {"roomId":null} is treated as if
                    // roomId were absent and fails the check below.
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
                        _announcement = reader.nextString()!!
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
        // Only a missing or null roomId makes error non-null at this point.
        if (error != null) {
            throw NullPointerException(error.toString())
        }
        val instance = ChatRoomAnnouncementPayload(
            roomId = _roomId!!,
            announcement = _announcement
        )
        // The announcement goes straight into the constructor, so a missing key and a null value
        // both give a null announcement.
        return instance
    }
    
    override fun toJson(writer: JsonWriter, value: ChatRoomAnnouncementPayload?) {
        if (value == null) {
            writer.nullValue()
            return
        }
        writer.beginObject()
        writer.name("roomId")
        writer.value(value.roomId)
        writer.name("announcement")
        writer.value(value.announcement)
        writer.endObject()
    }
    
    companion object {
        private val options: JsonReader.Options = JsonReader.Options.of("roomId", "announcement")
    }
}
