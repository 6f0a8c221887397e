/*
 * Converts ChatRoomJoinCodePayload to and from a JSON object with the keys roomId and joinCode.
 * fromJson keeps the last non-null string seen for each key and ignores unlisted keys. When the
 * object ends, both values are required, and any missing names are gathered into one
 * NullPointerException before the payload is built. toJson writes the two keys in the order
 * roomId, joinCode.
 */
package chat.rocket.core.internal.model

import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import se.ansman.kotshi.NamedJsonAdapter
import se.ansman.kotshi.KotshiUtils.appendNullableError

internal class KotshiChatRoomJoinCodePayloadJsonAdapter : NamedJsonAdapter<ChatRoomJoinCodePayload>("KotshiJsonAdapter(ChatRoomJoinCodePayload)") {
    override fun fromJson(reader: JsonReader): ChatRoomJoinCodePayload? {
        if (reader.peek() == JsonReader.Token.NULL) {
            return reader.nextNull<ChatRoomJoinCodePayload>()
        }
        var error: StringBuilder? = null
        reader.beginObject()
        var _roomId: String? = null
        var _joinCode: String? = null
        loop@ while (reader.hasNext()) {
            // selectName maps roomId to 0 and joinCode to 1 according to options, and any other
            // name to -1.
            when (reader.selectName(options)) {
                0  -> {
                    if (reader.peek() == JsonReader.Token.NULL) {
                        reader.skipValue()
                    } else {
                        _roomId = reader.nextString()!!
                    }
                }
                1  -> {
                    if (reader.peek() == JsonReader.Token.NULL) {
                        // A null joinCode is consumed and dropped, so it fails the required check
                        // below just like a missing key.
                        reader.skipValue()
                    } else {
                        _joinCode = reader.nextString()!!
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
        // This check runs even when roomId already failed, so an empty object {} reports both
        // roomId and joinCode.
        if (_joinCode == null) {
            error = error.appendNullableError("joinCode")
        }
        if (error != null) {
            throw NullPointerException(error.toString())
        }
        val instance = ChatRoomJoinCodePayload(
            roomId = _roomId!!,
            joinCode = _joinCode!!
        )
        return instance
    }
    
    override fun toJson(writer: JsonWriter, value: ChatRoomJoinCodePayload?) {
        if (value == null) {
            writer.nullValue()
            return
        }
        writer.beginObject()
        writer.name("roomId")
        writer.value(value.roomId)
        writer.name("joinCode")
        writer.value(value.joinCode)
        writer.endObject()
    }
    
    companion object {
        private val options: JsonReader.Options = JsonReader.Options.of("roomId", "joinCode")
    }
}
