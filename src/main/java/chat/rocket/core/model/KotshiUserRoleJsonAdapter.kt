/*
 * Converts UserRole to and from a JSON object with _id, username and roles, where roles is a list
 * of strings handled by a Moshi List<String> adapter. The key _id maps to the id property, both
 * through OPTIONS when reading and through the hard-coded name in toJson. Reading gathers the
 * three values and skips other keys. It then throws one NullPointerException naming each value
 * that was absent or null.
 */
package chat.rocket.core.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.Types as XmlUtils

import se.ansman.kotshi.NamedJsonAdapter
import se.ansman.kotshi.KotshiUtils.appendNullableError

class KotshiUserRoleJsonAdapter(moshi: Moshi) : NamedJsonAdapter<UserRole>("KotshiJsonAdapter(UserRole)") {

    private val stringListAdapter: JsonAdapter<List<String>> = moshi.adapter(XmlUtils.newParameterizedType(List::class.java, String::class.java))

    override fun fromJson(reader: JsonReader): UserRole? {
        if (reader.peek() !== JsonReader.Token.NULL) {
            var id: String? = null
            var username: String? = null
            var roles: List<String>? = null
            reader.beginObject()
            while (reader.hasNext()) {
                when (reader.selectName(OPTIONS)) {
                    // Index 0 matches the JSON key _id; a plain id key in the input is not matched
                    // and is skipped as unknown.
                    0 -> { if (reader.peek() !== JsonReader.Token.NULL) {
                                id = reader.nextString()
                            } else reader.skipValue()
                    }
                    1 -> { if (reader.peek() !== JsonReader.Token.NULL) {
                                username = reader.nextString()
                            } else reader.skipValue()
                    }
                    // The roles list may be empty, but a JSON null leaves roles null and fails the
                    // check below.
                    2 -> roles = stringListAdapter.fromJson(reader)
                    -1 -> { reader.skipName()
                            reader.skipValue() }
                }
            }

            reader.endObject()
            var missingPropertiesException : StringBuilder? = null
            if (id == null) missingPropertiesException = missingPropertiesException.appendNullableError("id")
            if (username == null) missingPropertiesException = missingPropertiesException.appendNullableError("username")
            if (roles == null) missingPropertiesException = missingPropertiesException.appendNullableError("roles")
            if (missingPropertiesException != null) throw NullPointerException(missingPropertiesException!!.toString())
            return UserRole(id!!, username!!, roles!!)
        }

        reader.nextNull<Unit>()
        return null
    }

    override fun toJson(writer: JsonWriter, userRole: UserRole?) {
        if (userRole == null) {
            writer.nullValue()
            return
        }



        writer.beginObject()
        // This name must stay the same as the first entry in OPTIONS, or written objects would no
        // longer read back.
        writer.name("_id")
        writer.value(userRole!!.id)
        writer.name("username")
        writer.value(userRole!!.username)
        writer.name("roles")
        stringListAdapter.toJson(writer, userRole!!.roles)
        writer.endObject()
    }

    companion object {

        private val OPTIONS : JsonReader.Options = JsonReader.Options.of("_id", "username", "roles")
    }
}
