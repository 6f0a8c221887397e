/*
 * Converts ChatRoomFavoritePayload to and from a JSON object with the keys roomId and favorite,
 * both of which are required. fromJson reads the values into local variables and uses a separate
 * flag to tell whether favorite, a primitive boolean, was actually read. After the object is
 * closed it checks both fields and throws a single NullPointerException listing any that are
 * missing. toJson writes roomId and then favorite.
 */
package chat.rocket.core.internal.model

import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import se.ansman.kotshi.NamedJsonAdapter
import se.ansman.kotshi.KotshiUtils.appendNullableError

internal class KotshiChatRoomFavoritePayloadJsonAdapter : NamedJsonAdapter<ChatRoomFavoritePayload>("KotshiJsonAdapter(ChatRoomFavoritePayload)") {
    override fun fromJson(reader: JsonReader): ChatRoomFavoritePayload? {
        if (reader.peek() == JsonReader.Token.NULL) {
            return reader.nextNull<ChatRoomFavoritePayload>()
        }
        var error: StringBuilder? = null
        reader.beginObject()
        var _roomId: String? = null
        // false is only a placeholder here; _favorite_isSet, not this value, shows whether
        // favorite was read.
        var _favorite: Boolean = false
        var _favorite_isSet = false
        loop@ while (reader.hasNext()) {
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
                        reader.skipValue()
                    } else {
                        // nextBoolean accepts only a JSON boolean; a string such as "true" makes
                        // it throw a JsonDataException.
                        _favorite = reader.nextBoolean()
                        // The flag is set only after a real boolean, so
                        // {"roomId":"r","favorite":null} is reported as a missing favorite.
                        _favorite_isSet = true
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
        // Both checks run before anything is thrown, so {} produces one exception naming both
        // roomId and favorite.
        if (!_favorite_isSet) {
            error = error.appendNullableError("favorite")
        }
        if (error != null) {
            throw NullPointerException(error.toString())
        }
        val instance = ChatRoomFavoritePayload(
            roomId = _roomId!!,
            favorite = _favorite
        )
        return instance
    }
    
    override fun toJson(writer: JsonWriter, value: ChatRoomFavoritePayload?) {
        if (value == null) {
            writer.nullValue()
            return
        }
        writer.beginObject()
        writer.name("roomId")
        writer.value(value.roomId)
        writer.name("favorite")
        writer.value(value.favorite)
        writer.endObject()
    }
    
    companion object {
        private val options: JsonReader.Options = JsonReader.Options.of("roomId", "favorite")
    }
}
