/*
 * Maps UserPayload to and from a JSON object with userId, data and avatarUrl, all optional on
 * reading. The string fields are read inline. In both directions data is handed to a
 * UserPayloadData adapter obtained from Moshi at construction, so the rules for the nested object
 * live in that adapter.
 */
package chat.rocket.core.internal.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import se.ansman.kotshi.NamedJsonAdapter

class KotshiUserPayloadJsonAdapter(moshi: Moshi): NamedJsonAdapter<UserPayload>("KotshiJsonAdapter(UserPayload)") {

    /**
     * Resolved once per adapter instance with no qualifier annotations, so the Moshi instance must
     * already be able to adapt UserPayloadData.
     */
    private val userPayloadDataAdapter: JsonAdapter<UserPayloadData> = moshi.adapter<UserPayloadData>(UserPayloadData::class.javaObjectType, Util.NO_ANNOTATIONS)

    companion object {

        private val options: JsonReader.Options = JsonReader.Options.of("userId", "data", "avatarUrl")
    }

    override fun fromJson(reader: JsonReader): UserPayload? {
        if (reader.peek() === JsonReader.Token.NULL) {
            return reader.nextNull()
        }
        reader.beginObject()
        var userIdValue: String? = null
        var dataValue: UserPayloadData? = null
        var avatarUrlValue: String? = null
        loop@ while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> if (reader.peek() === JsonReader.Token.NULL) { reader.skipValue() } else { userIdValue = reader.nextString() }
                // Unlike the string branches, a null token is not checked here; the nested adapter
                // receives it and decides what to return.
                1 -> dataValue = userPayloadDataAdapter.fromJson(reader)
                2 -> if (reader.peek() === JsonReader.Token.NULL) { reader.skipValue() } else { avatarUrlValue = reader.nextString() }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return UserPayload(
            userId = userIdValue,
            data = dataValue,
            avatarUrl = avatarUrlValue
        )
    }

    override fun toJson(writer: JsonWriter, value: UserPayload?) {
        if (value == null) {
            writer.nullValue()
            return
        }

        writer.beginObject()
        writer.name("userId")
        writer.value(value!!.userId)
        writer.name("data")
        // A null data value is passed straight to the nested adapter rather than handled here.
        userPayloadDataAdapter.toJson(writer, value!!.data)
        writer.name("avatarUrl")
        writer.value(value!!.avatarUrl)
        writer.endObject()
    }
}
