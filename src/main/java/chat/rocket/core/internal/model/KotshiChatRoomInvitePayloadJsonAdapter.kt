/*
 * Converts ChatRoomInvitePayload to and from a JSON object with the keys roomId and userId, both
 * of which are required. fromJson reads each key into a nullable local variable and skips any
 * other key. After endObject it verifies both values and reports all missing ones in a single
 * NullPointerException. toJson writes roomId and then userId, using the same names that options
 * matches.
 */
package chat.rocket.core.internal.model

import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import se.ansman.kotshi.NamedJsonAdapter
import se.ansman.kotshi.KotshiUtils.appendNullableError

internal class KotshiChatRoomInvitePayloadJsonAdapter : NamedJsonAdapter<ChatRoomInvitePayload>("KotshiJsonAdapter(ChatRoomInvitePayload)") {
    override fun fromJson(reader: JsonReader): ChatRoomInvitePayload? {
        if (reader.peek() == JsonReader.Token.NULL) {
            return reader.nextNull<ChatRoomInvitePayload>()
        }
        var error: StringBuilder? = null
        reader.beginObject()
        var _roomId: String? = null
        var _userId: String? = null
        loop@ while (reader.hasNext()) {
            // The branch number is the key's position in options: 0 for roomId, 1 for userId, and
            // -1 for anything else.
            when (reader.selectName(options)) {
                0  -> {
                    // A null value is skipped, so {"roomId":null,"userId":"u"} still fails as a
                    // missing roomId.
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
        if (_userId == null) {
            error = error.appendNullableError("userId")
        }
        // error is non-null only if at least one of the two checks above appended a name.
        if (error != null) {
            throw NullPointerException(error.toString())
        }
        val instance = ChatRoomInvitePayload(
            roomId = _roomId!!,
            userId = _userId!!
        )
        return instance
    }
    
    override fun toJson(writer: JsonWriter, value: ChatRoomInvitePayload?) {
        if (value == null) {
            writer.nullValue()
            return
        }
        writer.beginObject()
        writer.name("roomId")
        writer.value(value.roomId)
        writer.name("userId")
        writer.value(value.userId)
        writer.endObject()
    }
    
    companion object {
        private val options: JsonReader.Options = JsonReader.Options.of("roomId", "userId")
    }
}
