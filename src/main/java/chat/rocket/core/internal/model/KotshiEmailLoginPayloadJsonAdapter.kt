/*
 * Reads and writes EmailLoginPayload, whose user and password strings are required and whose code
 * string is optional. fromJson records the three values plus a flag that turns false once the code
 * key is seen. After checking the required pair it builds the payload without code, so the
 * constructor's default applies. It then copies in the parsed code only when the key was present.
 * toJson always writes user, password and code.
 */
package chat.rocket.core.internal.model

import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import se.ansman.kotshi.NamedJsonAdapter
import se.ansman.kotshi.KotshiUtils.appendNullableError

class KotshiEmailLoginPayloadJsonAdapter : NamedJsonAdapter<EmailLoginPayload>("KotshiJsonAdapter(EmailLoginPayload)") {
    override fun fromJson(reader: JsonReader): EmailLoginPayload? {
        if (reader.peek() == JsonReader.Token.NULL) {
            return reader.nextNull<EmailLoginPayload>()
        }

        var _user: String? = null
        var _password: String? = null
        var _code: String? = null

        // Stays true until the code key is met; it tracks whether the key appeared, not whether it
        // held a value.
        var shouldBeInitialized = true

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    if (reader.peek() == JsonReader.Token.NULL) {
                        reader.skipValue()
                    } else {
                        _user = reader.nextString()
                    }
                }
                1 -> {
                    if (reader.peek() == JsonReader.Token.NULL) {
                        reader.skipValue()
                    } else {
                        _password = reader.nextString()
                    }
                }
                2 -> {
                    if (reader.peek() == JsonReader.Token.NULL) {
                        reader.skipValue()
                    } else {
                        _code = reader.nextString()
                    }
                    // Set for any value of code, even JSON null, so {"user": "a", "password": "b",
                    // "code": null} replaces the default with null rather than keeping it.
                    shouldBeInitialized = false
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // Collect all missing required properties into one error message
        var stringBuilder: StringBuilder? = null
        // Missing user and password are both named in one NullPointerException message before
        // anything is built.
        if (_user == null) {
            stringBuilder = stringBuilder.appendNullableError("user")
        }
        if (_password == null) {
            stringBuilder = stringBuilder.appendNullableError("password")
        }
        if (stringBuilder != null) {
            throw NullPointerException(stringBuilder.toString())
        }
        val result = EmailLoginPayload(
            user = _user!!,
            password = _password!!
        )
        // Keep the default code unless the JSON contained the "code" key
        return if (!shouldBeInitialized) {
            // copy creates a second instance that replaces only code; user and password carry over
            // from result.
            result.copy(code = _code)
        } else {
            result
        }
    }

    override fun toJson(writer: JsonWriter, payload: EmailLoginPayload?) {
        if (payload == null) {
            writer.nullValue()
            return
        }

        writer.beginObject()
        writer.name("user")
        writer.value(payload.user)
        writer.name("password")
        writer.value(payload.password)
        writer.name("code")
        writer.value(payload.code)
        writer.endObject()
    }

    companion object {
        private val options = JsonReader.Options.of("user", "password", "code")
    }
}
