/*
 * Converts UserActivity to and from a flat JSON object with userId, username, name and typing.
 * Every field is a string or a Boolean read straight from the JsonReader, so no Moshi instance or
 * nested adapter is needed. Reading stores matched values in locals and skips unknown keys. Once
 * the object closes, it throws a single NullPointerException listing every field that was absent
 * or JSON null. Writing emits the four keys in that fixed order.
 */
package chat.rocket.core.model

import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter

import se.ansman.kotshi.NamedJsonAdapter
import se.ansman.kotshi.KotshiUtils.appendNullableError

class KotshiUserActivityJsonAdapter : NamedJsonAdapter<UserActivity>("KotshiJsonAdapter(UserActivity)") {

    override fun fromJson(reader: JsonReader): UserActivity? {
        if (reader.peek() !== JsonReader.Token.NULL) {
            var userId: String? = null
            var username: String? = null
            var name: String? = null
            // typing needs its own flag because false is both the default and a legal value.
            var typing_set: Boolean = false
            var typing: Boolean = false
            reader.beginObject()
            while (reader.hasNext()) {
                when (reader.selectName(OPTIONS)) {
                    // A JSON null for a string is skipped and leaves the local null, so {"userId":
                    // null} is reported as a missing userId.
                    0 -> { if (reader.peek() !== JsonReader.Token.NULL) {
                                userId = reader.nextString()
                            } else reader.skipValue()
                    }
                    1 -> { if (reader.peek() !== JsonReader.Token.NULL) {
                                username = reader.nextString()
                            } else reader.skipValue()
                    }
                    2 -> { if (reader.peek() !== JsonReader.Token.NULL) {
                                name = reader.nextString()
                            } else reader.skipValue()
                    }
                    3 -> { if (reader.peek() !== JsonReader.Token.NULL) {
                                typing = reader.nextBoolean()
                                typing_set = true
                            } else reader.skipValue()
                    }
                    -1 -> { reader.skipName()
                            reader.skipValue() }
                }
            }

            reader.endObject()
            var missingPropertiesException : StringBuilder? = null
            // All four checks run before throwing, so an object with only typing yields one
            // message naming userId, username and name.
            if (userId == null) missingPropertiesException = missingPropertiesException.appendNullableError("userId")
            if (username == null) missingPropertiesException = missingPropertiesException.appendNullableError("username")
            if (name == null) missingPropertiesException = missingPropertiesException.appendNullableError("name")
            if (!typing_set) missingPropertiesException = missingPropertiesException.appendNullableError("typing")
            if (missingPropertiesException != null) throw NullPointerException(missingPropertiesException!!.toString())
            // None of the !! calls can fail here, because every null case has already thrown
            // above.
            return UserActivity(userId!!, username!!, name!!, typing)
        }

        reader.nextNull<Unit>()
        return null
    }

    /**
     * A null UserActivity is written as a JSON null literal rather than as an empty object.
     */
    override fun toJson(writer: JsonWriter, userActivity: UserActivity?) {
        if (userActivity == null) {
            writer.nullValue()
            return
        }



        writer.beginObject()
        writer.name("userId")
        writer.value(userActivity!!.userId)
        writer.name("username")
        writer.value(userActivity!!.username)
        writer.name("name")
        writer.value(userActivity!!.name)
        writer.name("typing")
        writer.value(userActivity!!.typing)
        writer.endObject()
    }

    companion object {

        private val OPTIONS : JsonReader.Options = JsonReader.Options.of("userId", "username", "name", "typing")
    }
}
