/*
 * Reads and writes OwnBasicInformationPayloadData as a flat JSON object of five optional string
 * properties, and needs no other adapters. Every property may be missing or null, so reading never
 * fails on absent keys. An empty object yields an instance with all five values null. Writing
 * always emits all five names in a fixed order.
 */
package chat.rocket.core.internal.model

import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter

import se.ansman.kotshi.NamedJsonAdapter

class KotshiOwnBasicInformationPayloadDataJsonAdapter : NamedJsonAdapter<OwnBasicInformationPayloadData>("KotshiJsonAdapter(OwnBasicInformationPayloadData)") {

    companion object {
        /**
         * The position of each name is the index selectName returns, and the when branches below
         * rely on it, so reordering this list means renumbering them.
         */
        private val options: JsonReader.Options = JsonReader.Options.of("email", "currentPassword", "newPassword", "username", "name")
    }

    override fun fromJson(reader: JsonReader): OwnBasicInformationPayloadData? {
        if (reader.peek() == JsonReader.Token.NULL) {
            return reader.nextNull<OwnBasicInformationPayloadData?>()
        }
        reader.beginObject()
        var emailValue: String? = null
        var currentPasswordValue: String? = null
        var newPasswordValue: String? = null
        var usernameValue: String? = null
        var nameValue: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null is consumed but not assigned, so the variable keeps any earlier
                // value: {"email":"a","email":null} reads email as "a", while a later non-null
                // duplicate replaces it.
                0 -> if (reader.peek() == JsonReader.Token.NULL) {
                    reader.skipValue()
                } else {
                    // nextString also accepts a JSON number and returns its text.
                    emailValue = reader.nextString()
                }
                1 -> if (reader.peek() == JsonReader.Token.NULL) {
                    reader.skipValue()
                } else {
                    currentPasswordValue = reader.nextString()
                }
                2 -> if (reader.peek() == JsonReader.Token.NULL) {
                    reader.skipValue()
                } else {
                    newPasswordValue = reader.nextString()
                }
                3 -> if (reader.peek() == JsonReader.Token.NULL) {
                    reader.skipValue()
                } else {
                    usernameValue = reader.nextString()
                }
                4 -> if (reader.peek() == JsonReader.Token.NULL) {
                    reader.skipValue()
                } else {
                    nameValue = reader.nextString()
                }
                -1 -> {
                    // Unknown keys are dropped together with their whole value, nested or not.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return OwnBasicInformationPayloadData(
            email = emailValue,
            currentPassword = currentPasswordValue,
            newPassword = newPasswordValue,
            username = usernameValue,
            name = nameValue)
    }

    override fun toJson(writer: JsonWriter, value: OwnBasicInformationPayloadData?) {
        if (value == null) {
            writer.nullValue()
            return
        }
        writer.beginObject()
        // Null properties are passed to writer.value as null, and whether their names still appear
        // depends on the writer's serializeNulls setting.
        writer.name("email")
        writer.value(value.email)
        writer.name("currentPassword")
        writer.value(value.currentPassword)
        writer.name("newPassword")
        writer.value(value.newPassword)
        writer.name("username")
        writer.value(value.username)
        writer.name("name")
        writer.value(value.name)
        writer.endObject()
    }
}
