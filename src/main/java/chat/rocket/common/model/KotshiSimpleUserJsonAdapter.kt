/*
 * Converts SimpleUser to and from a JSON object with _id, username and name keys. Unlike the other
 * adapters, nothing is required. fromJson records which keys appeared and takes each missing value
 * from a SimpleUser built with its no-argument constructor. toJson always writes all three keys.
 */
package chat.rocket.common.model

import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter

import se.ansman.kotshi.NamedJsonAdapter

/**
 * JsonAdapter for [SimpleUser].
 */
internal class KotshiSimpleUserJsonAdapter: NamedJsonAdapter<SimpleUser>("KotshiJsonAdapter(SimpleUser)") {
    override fun fromJson(reader: JsonReader): SimpleUser? {
        if (reader.peek() == JsonReader.Token.NULL) {
            return reader.nextNull()
        }
        // Bits mark which properties were present in the JSON, even as null
        var set = 0
        var id: String? = null
        var username: String? = null
        var name: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    if (reader.peek() == JsonReader.Token.NULL) {
                        reader.skipValue()
                    } else {
                        id = reader.nextString()
                    }
                    // Setting the bit outside the else means an explicit null wins over the
                    // default below.
                    set = set or 0b001
                }
                1 -> {
                    if (reader.peek() == JsonReader.Token.NULL) {
                        reader.skipValue()
                    } else {
                        username = reader.nextString()
                    }
                    set = set or 0b010
                }
                2 -> {
                    if (reader.peek() == JsonReader.Token.NULL) {
                        reader.skipValue()
                    } else {
                        name = reader.nextString()
                    }
                    set = set or 0b100
                }
                -1 -> {
                    // Unknown keys and their values are skipped.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // A default instance is built on every call to supply missing values. For example, {"_id":
        // "a", "name": null} leaves set = 0b101, giving id "a", username from the default
        // instance, and name null.
        val default = SimpleUser()
        return SimpleUser(
                id = if ((set and 0b001) != 0) id else default.id,
                username = if ((set and 0b010) != 0) username else default.username,
                name = if ((set and 0b100) != 0) name else default.name
        )
    }

    override fun toJson(writer: JsonWriter, value_: SimpleUser?) {
        if (value_ == null) {
            writer.nullValue()
            return
        }
        writer.beginObject()
        writer.name("_id")
        writer.value(value_.id)
        writer.name("username")
        writer.value(value_.username)
        writer.name("name")
        writer.value(value_.name)
        writer.endObject()
    }

    companion object {
        private val options = JsonReader.Options.of("_id", "username", "name")
    }
}
