/*
 * Reads and writes Email as a JSON object with address and verified keys through Moshi's streaming
 * API. fromJson collects both fields in locals, then throws NullPointerException naming every
 * required field that was absent or null. toJson emits both keys in a fixed order.
 */
package chat.rocket.common.model

import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter

import se.ansman.kotshi.NamedJsonAdapter
import se.ansman.kotshi.KotshiUtils.appendNullableError

/**
 * JsonAdapter for [Email].
 */
internal class KotshiEmailJsonAdapter: NamedJsonAdapter<Email>("KotshiJsonAdapter(Email)") {
    override fun fromJson(reader: JsonReader): Email? {
        if (reader.peek() == JsonReader.Token.NULL) {
            return reader.nextNull()
        }
        // Only verified needs a bit: address can use its own null as the absent marker, but a
        // Boolean placeholder of false can't tell absent from false.
        var set = 0
        var address: String? = null
        var verified: Boolean = false

        reader.beginObject()
        while (reader.hasNext()) {
            // Indices follow the options order, with address at 0 and verified at 1, so reordering
            // that list must be matched here.
            when (reader.selectName(options)) {
                0 -> {
                    if (reader.peek() == JsonReader.Token.NULL) {
                        reader.skipValue()
                    } else {
                        address = reader.nextString()
                    }
                }
                1 -> {
                    if (reader.peek() == JsonReader.Token.NULL) {
                        reader.skipValue()
                    } else {
                        verified = reader.nextBoolean()
                        set = set or 0b1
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
        if (address == null) {
            errorBuilder = errorBuilder.appendNullableError("address")
        }
        if ((set and 0b1) == 0) {
            errorBuilder = errorBuilder.appendNullableError("verified")
        }
        // If both keys are missing, the builder holds both names and one exception reports them
        // together.
        errorBuilder?.let { throw NullPointerException(it.toString()) }

        return Email(
                address = address!!,
                verified = verified
        )
    }

    override fun toJson(writer: JsonWriter, value_: Email?) {
        if (value_ == null) {
            writer.nullValue()
            return
        }
        writer.beginObject()
        writer.name("address")
        writer.value(value_.address)
        writer.name("verified")
        writer.value(value_.verified)
        writer.endObject()
    }

    companion object {
        private val options = JsonReader.Options.of("address", "verified")
    }
}
