/*
 * Serializes SimpleRoom as a JSON object whose id lives under the "_id" key, plus an optional
 * name. fromJson requires a non-null _id and throws NullPointerException otherwise. name stays
 * null when it is absent or null. toJson writes both keys under the same names.
 */
package chat.rocket.common.model

import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter

import se.ansman.kotshi.NamedJsonAdapter
import se.ansman.kotshi.KotshiUtils.appendNullableError

/**
 * JsonAdapter for [SimpleRoom].
 */
internal class KotshiSimpleRoomJsonAdapter: NamedJsonAdapter<SimpleRoom>("KotshiJsonAdapter(SimpleRoom)") {
    override fun fromJson(reader: JsonReader): SimpleRoom? {
        if (reader.peek() == JsonReader.Token.NULL) {
            return reader.nextNull()
        }
        // Bit 0b1 tracks id; name has no bit because null is an accepted result for it.
        var set = 0
        var id: String? = null
        var name: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    if (reader.peek() == JsonReader.Token.NULL) {
                        reader.skipValue()
                    } else {
                        id = reader.nextString()
                        // Only a non-null string sets the bit, so an explicit "_id": null is
                        // rejected like a missing key.
                        set = set or 0b1
                    }
                }
                1 -> {
                    if (reader.peek() == JsonReader.Token.NULL) {
                        reader.skipValue()
                    } else {
                        name = reader.nextString()
                    }
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        var errorBuilder: StringBuilder? = null
        if ((set and 0b1) == 0) {
            errorBuilder = errorBuilder.appendNullableError("id")
        }
        errorBuilder?.let { throw NullPointerException(it.toString()) }

        // id!! holds here because the bit is only set right after id is assigned a string.
        return SimpleRoom(
                id = id!!,
                name = name
        )
    }

    override fun toJson(writer: JsonWriter, value_: SimpleRoom?) {
        if (value_ == null) {
            writer.nullValue()
            return
        }
        writer.beginObject()
        writer.name("_id")
        writer.value(value_.id)
        writer.name("name")
        writer.value(value_.name)
        writer.endObject()
    }

    companion object {
        private val options = JsonReader.Options.of("_id", "name")
    }
}
