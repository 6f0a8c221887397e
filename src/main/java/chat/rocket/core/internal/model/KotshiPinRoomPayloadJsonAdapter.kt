/*
 * Converts PinRoomPayload to and from JSON with two required strings, "folderId" and "roomId", and
 * an optional integer "position". Reading first collects the raw values while tracking whether
 * "position" appeared. It then reports every missing required name in one error and builds the
 * payload from the required values. Only after that does it override position with copy, and only
 * when the key was present. Writing always emits all three names.
 */
package chat.rocket.core.internal.model

import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter

import se.ansman.kotshi.NamedJsonAdapter
import se.ansman.kotshi.KotshiUtils.appendNullableError

class KotshiPinRoomPayloadJsonAdapter : NamedJsonAdapter<PinRoomPayload>("KotshiJsonAdapter(PinRoomPayload)") {

    companion object {
        private val options: JsonReader.Options = JsonReader.Options.of("folderId", "roomId", "position")
    }

    override fun fromJson(reader: JsonReader): PinRoomPayload? {
        if (reader.peek() == JsonReader.Token.NULL) {
            return reader.nextNull<PinRoomPayload?>()
        }
        reader.beginObject()
        var folderIdValue: String? = null
        var roomIdValue: String? = null
        var positionValue: Int? = null
        // Separates an absent position from an explicit JSON null, since both leave positionValue
        // null.
        var isSet_position = false
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> if (reader.peek() == JsonReader.Token.NULL) {
                    reader.skipValue()
                } else {
                    folderIdValue = reader.nextString()
                }
                1 -> if (reader.peek() == JsonReader.Token.NULL) {
                    reader.skipValue()
                } else {
                    roomIdValue = reader.nextString()
                }
                2 -> {
                    if (reader.peek() == JsonReader.Token.NULL) {
                        reader.skipValue()
                    } else {
                        // nextInt fails on a value that is not an integer, such as 1.5, rather
                        // than rounding it.
                        positionValue = reader.nextInt()
                    }
                    // Set for null too, so {"position":null} later copies null over the default.
                    isSet_position = true
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Collect the names of all missing required properties into one error
        var stringBuilder: StringBuilder? = null
        if (folderIdValue == null) {
            stringBuilder = stringBuilder.appendNullableError("folderId")
        }
        if (roomIdValue == null) {
            stringBuilder = stringBuilder.appendNullableError("roomId")
        }
        if (stringBuilder != null) {
            // For {} both names are appended, so one exception lists folderId and roomId together.
            throw NullPointerException(stringBuilder.toString())
        }
        var result = PinRoomPayload(
            folderId = folderIdValue!!,
            roomId = roomIdValue!!)
        // position keeps its default value unless the JSON contained it
        if (isSet_position) {
            // With duplicate keys, position 3 followed by position null keeps 3, because the null
            // branch skips the value without assigning it.
            result = result.copy(position = positionValue)
        }
        return result
    }

    override fun toJson(writer: JsonWriter, value: PinRoomPayload?) {
        if (value == null) {
            writer.nullValue()
            return
        }
        writer.beginObject()
        writer.name("folderId")
        writer.value(value.folderId)
        writer.name("roomId")
        writer.value(value.roomId)
        writer.name("position")
        writer.value(value.position)
        writer.endObject()
    }
}
