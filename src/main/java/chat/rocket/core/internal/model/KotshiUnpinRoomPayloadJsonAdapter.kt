/*
 * Maps UnpinRoomPayload to and from a JSON object whose folderId and roomId strings are both
 * required when reading. fromJson matches names against a fixed options table and keeps the last
 * value seen for each. It skips unknown names, then checks both fields before building the
 * payload. toJson writes the two names in a fixed order.
 */
package chat.rocket.core.internal.model

import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter

import se.ansman.kotshi.NamedJsonAdapter
import se.ansman.kotshi.KotshiUtils.appendNullableError

class KotshiUnpinRoomPayloadJsonAdapter: NamedJsonAdapter<UnpinRoomPayload>("KotshiJsonAdapter(UnpinRoomPayload)") {

    companion object {

        /**
         * The order here sets the indexes that selectName returns, so the branches in fromJson
         * must stay aligned with it.
         */
        private val options: JsonReader.Options = JsonReader.Options.of("folderId", "roomId")
    }

    override fun fromJson(reader: JsonReader): UnpinRoomPayload? {
        if (reader.peek() === JsonReader.Token.NULL) {
            return reader.nextNull()
        }
        reader.beginObject()
        var folderIdValue: String? = null
        var roomIdValue: String? = null
        loop@ while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null is consumed but leaves the variable null, so it is treated
                // the same as an absent key.
                0 -> if (reader.peek() === JsonReader.Token.NULL) { reader.skipValue() } else { folderIdValue = reader.nextString() }
                1 -> if (reader.peek() === JsonReader.Token.NULL) { reader.skipValue() } else { roomIdValue = reader.nextString() }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        var stringBuilder: StringBuilder? = null
        // Missing names are collected into one builder, so {"roomId":"r"} fails with a message
        // naming folderId only, while {} names both.
        if (folderIdValue == null) {
            stringBuilder = stringBuilder.appendNullableError("folderId")
        }
        if (roomIdValue == null) {
            stringBuilder = stringBuilder.appendNullableError("roomId")
        }
        if (stringBuilder != null) {
            throw NullPointerException(stringBuilder.toString())
        }
        return UnpinRoomPayload(
            folderId = folderIdValue!!,
            roomId = roomIdValue!!
        )
    }

    override fun toJson(writer: JsonWriter, value: UnpinRoomPayload?) {
        if (value == null) {
            writer.nullValue()
            return
        }

        writer.beginObject()
        writer.name("folderId")
        writer.value(value!!.folderId)
        writer.name("roomId")
        writer.value(value!!.roomId)
        writer.endObject()
    }
}
