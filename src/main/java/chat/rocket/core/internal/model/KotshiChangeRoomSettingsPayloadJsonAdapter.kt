/*
 * Converts ChangeRoomSettingsPayload to and from JSON objects with the keys rid, roomAvatar and
 * roomName. fromJson walks the object once and collects values in local variables. Only after
 * endObject does it check that a room id arrived. It builds the payload from the id alone, then
 * copies in the optional fields whose keys were present. toJson writes all three keys in a fixed
 * order, and the options table in the companion object ties each key to the branch index used
 * while reading.
 */
package chat.rocket.core.internal.model

import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import se.ansman.kotshi.NamedJsonAdapter
import se.ansman.kotshi.KotshiUtils.appendNullableError

internal class KotshiChangeRoomSettingsPayloadJsonAdapter : NamedJsonAdapter<ChangeRoomSettingsPayload>("KotshiJsonAdapter(ChangeRoomSettingsPayload)") {
    override fun fromJson(reader: JsonReader): ChangeRoomSettingsPayload? {
        if (reader.peek() == JsonReader.Token.NULL) {
            return reader.nextNull<ChangeRoomSettingsPayload>()
        }
        var error: StringBuilder? = null
        reader.beginObject()
        var _rid: String? = null
        var __roomAvatar: String? = null
        // Each isSet flag records that its key appeared, so an explicit null can be told apart
        // from a missing key when the result is built.
        var __roomAvatar_isSet = false
        var __roomName: String? = null
        var __roomName_isSet = false
        loop@ while (reader.hasNext()) {
            // selectName returns the key's position in options, so 0 is rid, 1 is roomAvatar and 2
            // is roomName; any unlisted key gives -1.
            when (reader.selectName(options)) {
                0  -> {
                    if (reader.peek() == JsonReader.Token.NULL) {
                        reader.skipValue()
                    } else {
                        _rid = reader.nextString()!!
                    }
                }
                1  -> {
                    if (reader.peek() == JsonReader.Token.NULL) {
                        reader.skipValue()
                    } else {
                        __roomAvatar = reader.nextString()!!
                    }
                    // This flag is set even when the value was null, so
                    // {"rid":"r1","roomAvatar":null} yields a null roomAvatar rather than the
                    // constructor's default.
                    __roomAvatar_isSet = true
                }
                2  -> {
                    if (reader.peek() == JsonReader.Token.NULL) {
                        reader.skipValue()
                    } else {
                        __roomName = reader.nextString()!!
                    }
                    __roomName_isSet = true
                }
                -1  -> {
                    // Unknown name, skip it
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        if (_rid == null) {
            // The message names the property roomId, not the JSON key rid; a null rid and a
            // missing rid both end here.
            error = error.appendNullableError("roomId")
        }
        if (error != null) {
            throw NullPointerException(error.toString())
        }
        val instance = ChangeRoomSettingsPayload(
            roomId = _rid!!
        )
        // Keys absent from the input keep the constructor's defaults, while keys that were present
        // override them, null included.
        return instance.copy(
            roomAvatar = if (__roomAvatar_isSet) __roomAvatar else instance.roomAvatar,
            roomName = if (__roomName_isSet) __roomName else instance.roomName
        )
    }
    
    override fun toJson(writer: JsonWriter, value: ChangeRoomSettingsPayload?) {
        if (value == null) {
            writer.nullValue()
            return
        }
        writer.beginObject()
        writer.name("rid")
        writer.value(value.roomId)
        writer.name("roomAvatar")
        writer.value(value.roomAvatar)
        writer.name("roomName")
        writer.value(value.roomName)
        writer.endObject()
    }
    
    companion object {
        private val options: JsonReader.Options = JsonReader.Options.of("rid", "roomAvatar", "roomName")
    }
}
