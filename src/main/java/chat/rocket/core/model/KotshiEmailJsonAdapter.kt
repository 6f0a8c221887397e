/*
 * Converts Email to and from a JSON object with "address" and "verified" keys using Moshi's
 * streaming API. Reading fills two locals from matched keys, requires only verified, and builds
 * the Email. Writing emits both keys in that order.
 */
package chat.rocket.core.model

import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import se.ansman.kotshi.NamedJsonAdapter
import se.ansman.kotshi.KotshiUtils.appendNullableError

class KotshiEmailJsonAdapter : NamedJsonAdapter<Email>("KotshiJsonAdapter(Email)") {
    public override fun fromJson(reader: JsonReader): Email? {
        if (reader.peek() == JsonReader.Token.NULL) {
            return reader.nextNull<Email>()
        }
        var _address: String? = null
        var _verified: Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when(reader.selectName(OPTIONS)) {
                // A null or absent address stays null, which the Email constructor accepts here.
                0 -> if (reader.peek() == JsonReader.Token.NULL) {
                    reader.skipValue()
                } else {
                    _address = reader.nextString()
                }
                // verified must arrive as a JSON boolean token. A null leaves it unset, and the
                // required check below then rejects it.
                1 -> if (reader.peek() == JsonReader.Token.NULL) {
                    reader.skipValue()
                } else {
                    _verified = reader.nextBoolean()
                }
                -1 -> {
                    // Skipping both name and value keeps the reader positioned on the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        var error: StringBuilder? = null
        // verified is the only required field. If it is absent or null, fromJson throws
        // NullPointerException, while address may be missing freely.
        if (_verified == null) {
            error = error.appendNullableError("verified")
        }
        if (error != null) {
            throw NullPointerException(error.toString())
        }
        return Email(
                address = _address,
                verified = _verified!!
        )
    }

    public override fun toJson(writer: JsonWriter, value: Email?) {
        if (value == null) {
            writer.nullValue()
            return
        }
        writer.beginObject()
        writer.name("address")
        writer.value(value.address)
        writer.name("verified")
        writer.value(value.verified)
        writer.endObject()
    }

    companion object {
        private val OPTIONS: JsonReader.Options = JsonReader.Options.of("address", "verified")
    }
}
