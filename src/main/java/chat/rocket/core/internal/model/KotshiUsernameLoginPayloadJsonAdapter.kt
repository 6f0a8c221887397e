/*
 * Maps UsernameLoginPayload to and from JSON with required user and password strings and an
 * optional code. Reading first builds the payload from user and password alone, which lets the
 * constructor supply the default code. It then copies that payload, taking the parsed code only if
 * the code key appeared. toJson passes all three names to the writer.
 */
package chat.rocket.core.internal.model

import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter

import se.ansman.kotshi.NamedJsonAdapter
import se.ansman.kotshi.KotshiUtils.appendNullableError

class KotshiUsernameLoginPayloadJsonAdapter: NamedJsonAdapter<UsernameLoginPayload>("KotshiJsonAdapter(UsernameLoginPayload)") {

    companion object {

        private val options: JsonReader.Options = JsonReader.Options.of("user", "password", "code")
    }

    override fun fromJson(reader: JsonReader): UsernameLoginPayload? {
        if (reader.peek() === JsonReader.Token.NULL) {
            return reader.nextNull()
        }
        reader.beginObject()
        var userValue: String? = null
        var passwordValue: String? = null
        var codeValue: String? = null
        // Tracks whether the code key was present at all, which is different from whether its
        // value was non-null.
        var hasDefaults = false
        loop@ while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> if (reader.peek() === JsonReader.Token.NULL) { reader.skipValue() } else { userValue = reader.nextString() }
                1 -> if (reader.peek() === JsonReader.Token.NULL) { reader.skipValue() } else { passwordValue = reader.nextString() }
                2 -> {
                    if (reader.peek() === JsonReader.Token.NULL) { reader.skipValue() } else { codeValue = reader.nextString() }
                    // Set even for an explicit null, so {"user":"u","password":"p","code":null}
                    // yields code = null instead of the default.
                    hasDefaults = true
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        var stringBuilder: StringBuilder? = null
        // code is left out of this check because the constructor default covers its absence.
        if (userValue == null) {
            stringBuilder = stringBuilder.appendNullableError("user")
        }
        if (passwordValue == null) {
            stringBuilder = stringBuilder.appendNullableError("password")
        }
        if (stringBuilder != null) {
            throw NullPointerException(stringBuilder.toString())
        }
        // Only user and password are passed here so that the constructor's default for code is
        // used.
        val instance = UsernameLoginPayload(
            user = userValue!!,
            password = passwordValue!!
        )
        // Keep the default code unless the JSON contained the property
        return instance.copy(
            code = if (hasDefaults) codeValue else instance.code
        )
    }

    override fun toJson(writer: JsonWriter, value: UsernameLoginPayload?) {
        if (value == null) {
            writer.nullValue()
            return
        }

        writer.beginObject()
        writer.name("user")
        writer.value(value!!.user)
        writer.name("password")
        writer.value(value!!.password)
        writer.name("code")
        writer.value(value!!.code)
        writer.endObject()
    }
}
