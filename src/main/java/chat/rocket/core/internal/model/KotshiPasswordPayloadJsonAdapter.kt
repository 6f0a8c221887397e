/*
 * Reads and writes PasswordPayload as a JSON object holding one optional "password" string; being
 * internal, it is visible only within its module.
 */
package chat.rocket.core.internal.model

import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter

import se.ansman.kotshi.NamedJsonAdapter

internal class KotshiPasswordPayloadJsonAdapter : NamedJsonAdapter<PasswordPayload>("KotshiJsonAdapter(PasswordPayload)") {

    companion object {
        private val options: JsonReader.Options = JsonReader.Options.of("password")
    }

    override fun fromJson(reader: JsonReader): PasswordPayload? {
        if (reader.peek() == JsonReader.Token.NULL) {
            return reader.nextNull<PasswordPayload?>()
        }
        reader.beginObject()
        var passwordValue: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // Both an absent key and an explicit null leave the password null, so {} and
                // {"password":null} read the same.
                0 -> if (reader.peek() == JsonReader.Token.NULL) {
                    reader.skipValue()
                } else {
                    passwordValue = reader.nextString()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // No required-property check comes before this, because password may be null.
        return PasswordPayload(
            password = passwordValue)
    }

    override fun toJson(writer: JsonWriter, value: PasswordPayload?) {
        if (value == null) {
            writer.nullValue()
            return
        }
        writer.beginObject()
        writer.name("password")
        // A null password is handed to the writer as null, which drops or writes it according to
        // serializeNulls.
        writer.value(value.password)
        writer.endObject()
    }
}
