/*
 * Converts UserViewers to and from a JSON object with the short keys u for the user and ls for the
 * last-seen value. The user object goes through Moshi's User adapter and is required. lastSeen
 * uses a boxed Long adapter, so it may be absent or null and then stays null in the result.
 */
package chat.rocket.core.model

import chat.rocket.common.model.User

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import se.ansman.kotshi.NamedJsonAdapter
import se.ansman.kotshi.KotshiUtils.appendNullableError

class KotshiUserViewersJsonAdapter(moshi: Moshi) : NamedJsonAdapter<UserViewers>("KotshiJsonAdapter(UserViewers)") {

    private val userAdapter: JsonAdapter<User> = moshi.adapter(User::class.java, Util.NO_ANNOTATIONS, null)

    /**
     * javaObjectType asks for java.lang.Long rather than the primitive long, so the adapter's type
     * admits a null value.
     */
    private val lastSeenAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType)

    override fun fromJson(reader: JsonReader): UserViewers? {
        if (reader.peek() !== JsonReader.Token.NULL) {
            var user: User? = null
            var lastSeen: Long? = null
            reader.beginObject()
            while (reader.hasNext()) {
                when (reader.selectName(OPTIONS)) {
                    0 -> user = userAdapter.fromJson(reader)
                    // Unlike user, a null or missing lastSeen is not an error and is passed to the
                    // constructor as null.
                    1 -> lastSeen = lastSeenAdapter.fromJson(reader)
                    -1 -> { reader.skipName()
                            reader.skipValue() }
                }
            }

            reader.endObject()
            var missingPropertiesException : StringBuilder? = null
            // Only user is checked, since lastSeen is a nullable constructor argument.
            if (user == null) missingPropertiesException = missingPropertiesException.appendNullableError("user")
            if (missingPropertiesException != null) throw NullPointerException(missingPropertiesException!!.toString())
            return UserViewers(user!!, lastSeen)
        }

        reader.nextNull<Unit>()
        return null
    }

    override fun toJson(writer: JsonWriter, userViewers: UserViewers?) {
        if (userViewers == null) {
            writer.nullValue()
            return
        }



        writer.beginObject()
        // The keys are written as u then ls, the same spellings OPTIONS matches when reading.
        writer.name("u")
        userAdapter.toJson(writer, userViewers!!.user)
        writer.name("ls")
        lastSeenAdapter.toJson(writer, userViewers!!.lastSeen)
        writer.endObject()
    }

    companion object {

        private val OPTIONS : JsonReader.Options = JsonReader.Options.of("u", "ls")
    }
}
