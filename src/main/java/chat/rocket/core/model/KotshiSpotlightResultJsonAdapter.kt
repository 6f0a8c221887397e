/*
 * Converts SpotlightResult to and from a JSON object holding a users list and a rooms list,
 * delegating each list to a Moshi adapter built for List<User> or List<Room>. Reading collects
 * both lists and ignores other keys. It then rejects the object with one NullPointerException
 * naming each list that was absent or null.
 */
package chat.rocket.core.model

import chat.rocket.common.model.User

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.Types as XmlUtils

import se.ansman.kotshi.NamedJsonAdapter
import se.ansman.kotshi.KotshiUtils.appendNullableError

class KotshiSpotlightResultJsonAdapter(moshi: Moshi) : NamedJsonAdapter<SpotlightResult>("KotshiJsonAdapter(SpotlightResult)") {

    /**
     * The parameterized list types are resolved once here, so each read and write reuses the same
     * element adapters.
     */
    private val userListAdapter: JsonAdapter<List<User>> = moshi.adapter(XmlUtils.newParameterizedType(List::class.java, User::class.java))

    private val roomListAdapter: JsonAdapter<List<Room>> = moshi.adapter(XmlUtils.newParameterizedType(List::class.java, Room::class.java))

    override fun fromJson(reader: JsonReader): SpotlightResult? {
        if (reader.peek() !== JsonReader.Token.NULL) {
            var users: List<User>? = null
            var rooms: List<Room>? = null
            reader.beginObject()
            while (reader.hasNext()) {
                when (reader.selectName(OPTIONS)) {
                    // A JSON null makes the list adapter return null, which the check below treats
                    // the same as a missing key; an empty array is accepted.
                    0 -> users = userListAdapter.fromJson(reader)
                    1 -> rooms = roomListAdapter.fromJson(reader)
                    -1 -> { reader.skipName()
                            reader.skipValue() }
                }
            }

            reader.endObject()
            var missingPropertiesException : StringBuilder? = null
            if (users == null) missingPropertiesException = missingPropertiesException.appendNullableError("users")
            if (rooms == null) missingPropertiesException = missingPropertiesException.appendNullableError("rooms")
            if (missingPropertiesException != null) throw NullPointerException(missingPropertiesException!!.toString())
            return SpotlightResult(users!!, rooms!!)
        }

        // Consumes the null token so the reader is positioned past it before returning null.
        reader.nextNull<Unit>()
        return null
    }

    override fun toJson(writer: JsonWriter, spotlightResult: SpotlightResult?) {
        if (spotlightResult == null) {
            writer.nullValue()
            return
        }



        writer.beginObject()
        writer.name("users")
        userListAdapter.toJson(writer, spotlightResult!!.users)
        writer.name("rooms")
        roomListAdapter.toJson(writer, spotlightResult!!.rooms)
        writer.endObject()
    }

    companion object {

        private val OPTIONS : JsonReader.Options = JsonReader.Options.of("users", "rooms")
    }
}
