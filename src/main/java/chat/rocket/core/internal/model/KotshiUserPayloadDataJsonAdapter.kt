/*
 * Maps UserPayloadData to and from a JSON object with four optional string properties: name,
 * password, username and email. Unlike the payloads with required fields, fromJson builds the
 * result with no null check, so a field that is absent or null in the input simply ends up null.
 */
package chat.rocket.core.internal.model

import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter

import se.ansman.kotshi.NamedJsonAdapter

class KotshiUserPayloadDataJsonAdapter: NamedJsonAdapter<UserPayloadData>("KotshiJsonAdapter(UserPayloadData)") {

    companion object {

        private val options: JsonReader.Options = JsonReader.Options.of("name", "password", "username", "email")
    }

    override fun fromJson(reader: JsonReader): UserPayloadData? {
        if (reader.peek() === JsonReader.Token.NULL) {
            return reader.nextNull()
        }
        reader.beginObject()
        var nameValue: String? = null
        var passwordValue: String? = null
        var usernameValue: String? = null
        var emailValue: String? = null
        // selectName consumes a matched name and returns its index in options; on -1 the name is
        // still pending, which is why skipName must come before skipValue.
        loop@ while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> if (reader.peek() === JsonReader.Token.NULL) { reader.skipValue() } else { nameValue = reader.nextString() }
                1 -> if (reader.peek() === JsonReader.Token.NULL) { reader.skipValue() } else { passwordValue = reader.nextString() }
                2 -> if (reader.peek() === JsonReader.Token.NULL) { reader.skipValue() } else { usernameValue = reader.nextString() }
                3 -> if (reader.peek() === JsonReader.Token.NULL) { reader.skipValue() } else { emailValue = reader.nextString() }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // An empty object {} is accepted and yields an instance whose four fields are all null.
        return UserPayloadData(
            name = nameValue,
            password = passwordValue,
            username = usernameValue,
            email = emailValue
        )
    }

    override fun toJson(writer: JsonWriter, value: UserPayloadData?) {
        if (value == null) {
            writer.nullValue()
            return
        }

        // Every name is passed to the writer even when its value is null; whether such null
        // entries reach the output depends on the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("name")
        writer.value(value!!.name)
        writer.name("password")
        writer.value(value!!.password)
        writer.name("username")
        writer.value(value!!.username)
        writer.name("email")
        writer.value(value!!.email)
        writer.endObject()
    }
}
