/*
 * Reads and writes SignUpPayload as a JSON object whose password travels under the key "pass".
 * Every field is optional: missing keys and JSON nulls leave the matching constructor argument
 * null, and unknown keys are skipped, so fromJson does not throw for absent data. toJson writes
 * the four keys in a fixed order.
 */
package chat.rocket.core.internal.model

import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter

import java.io.IOException

import se.ansman.kotshi.NamedJsonAdapter

internal class KotshiSignUpPayloadJsonAdapter : NamedJsonAdapter<SignUpPayload>("KotshiJsonAdapter(SignUpPayload)") {
    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader): SignUpPayload? {
        if (reader.peek() == JsonReader.Token.NULL) {
            return reader.nextNull<SignUpPayload>()
        }
        reader.beginObject()
        var username: String? = null
        var email: String? = null
        var password: String? = null
        var name: String? = null

        while (reader.hasNext()) {
            // Indexes follow OPTIONS, so index 2, the key "pass", fills password.
            when (reader.selectName(OPTIONS)) {
                0 -> if (reader.peek() == JsonReader.Token.NULL) reader.skipValue() else username = reader.nextString()
                1 -> if (reader.peek() == JsonReader.Token.NULL) reader.skipValue() else email = reader.nextString()
                2 -> if (reader.peek() == JsonReader.Token.NULL) reader.skipValue() else password = reader.nextString()
                3 -> if (reader.peek() == JsonReader.Token.NULL) reader.skipValue() else name = reader.nextString()
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // There is no required-field check: {} yields a payload with all four values null.
        return SignUpPayload(
                username,
                email,
                password,
                name
        )
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value: SignUpPayload?) {
        if (value == null) {
            writer.nullValue()
            return
        }
        writer.beginObject()
        writer.name("username")
        writer.value(value.username)
        writer.name("email")
        writer.value(value.email)
        // The key differs from the property name and must match "pass" in OPTIONS, or a password
        // written here would be skipped as unknown when read back.
        writer.name("pass")
        writer.value(value.password)
        writer.name("name")
        writer.value(value.name)
        writer.endObject()
    }

    companion object {
        private val OPTIONS = JsonReader.Options.of(
                "username",
                "email",
                "pass",
                "name"
        )

    }
}
