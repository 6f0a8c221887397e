/*
 * Maps UsernameLoginDomainPayload to and from a JSON object whose user, password and domain
 * strings are all required when reading. fromJson gathers whichever of the three names it finds
 * and skips others. It then checks all three together before construction, so one
 * NullPointerException reports every missing field. toJson writes the names in the order user,
 * password, domain.
 */
package chat.rocket.core.internal.model

import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter

import se.ansman.kotshi.NamedJsonAdapter
import se.ansman.kotshi.KotshiUtils.appendNullableError

class KotshiUsernameLoginDomainPayloadJsonAdapter: NamedJsonAdapter<UsernameLoginDomainPayload>("KotshiJsonAdapter(UsernameLoginDomainPayload)") {

    companion object {

        private val options: JsonReader.Options = JsonReader.Options.of("user", "password", "domain")
    }

    override fun fromJson(reader: JsonReader): UsernameLoginDomainPayload? {
        if (reader.peek() === JsonReader.Token.NULL) {
            return reader.nextNull()
        }
        reader.beginObject()
        var userValue: String? = null
        var passwordValue: String? = null
        var domainValue: String? = null
        loop@ while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A repeated key overwrites the earlier value, so the last occurrence wins.
                0 -> if (reader.peek() === JsonReader.Token.NULL) { reader.skipValue() } else { userValue = reader.nextString() }
                1 -> if (reader.peek() === JsonReader.Token.NULL) { reader.skipValue() } else { passwordValue = reader.nextString() }
                2 -> if (reader.peek() === JsonReader.Token.NULL) { reader.skipValue() } else { domainValue = reader.nextString() }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The builder stays null until the first missing field; for {"user":"u"} both the password
        // and domain checks append, and the combined message is thrown below.
        var stringBuilder: StringBuilder? = null
        if (userValue == null) {
            stringBuilder = stringBuilder.appendNullableError("user")
        }
        if (passwordValue == null) {
            stringBuilder = stringBuilder.appendNullableError("password")
        }
        if (domainValue == null) {
            stringBuilder = stringBuilder.appendNullableError("domain")
        }
        if (stringBuilder != null) {
            throw NullPointerException(stringBuilder.toString())
        }
        // The non-null assertions cannot fail here because any null would already have thrown
        // above.
        return UsernameLoginDomainPayload(
            user = userValue!!,
            password = passwordValue!!,
            domain = domainValue!!
        )
    }

    override fun toJson(writer: JsonWriter, value: UsernameLoginDomainPayload?) {
        if (value == null) {
            writer.nullValue()
            return
        }

        writer.beginObject()
        writer.name("user")
        writer.value(value!!.user)
        writer.name("password")
        writer.value(value!!.password)
        writer.name("domain")
        writer.value(value!!.domain)
        writer.endObject()
    }
}
