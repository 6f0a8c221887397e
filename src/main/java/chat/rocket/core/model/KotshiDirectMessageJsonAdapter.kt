/*
 * Converts DirectMessage values to and from JSON through Moshi, with the keys _id, rid,
 * _updatedAt, t, ts and usernames. Three adapters from the Moshi instance handle the nested
 * values, and the same Long adapter serves both _updatedAt and ts. Reading requires id and
 * usernames. It builds a DirectMessage from those two, then copies in each optional property whose
 * key appeared, so explicit nulls override the constructor defaults.
 */
package chat.rocket.core.model

import chat.rocket.common.model.RoomType

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import com.squareup.moshi.Types as XmlUtils

import java.io.IOException

import se.ansman.kotshi.NamedJsonAdapter
import se.ansman.kotshi.KotshiUtils.appendNullableError

class KotshiDirectMessageJsonAdapter(moshi: Moshi) : NamedJsonAdapter<DirectMessage>("KotshiJsonAdapter(DirectMessage)") {
    private val dateLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType)

    private val roomTypeAdapter: JsonAdapter<RoomType?> = moshi.adapter(RoomType::class.java, Util.NO_ANNOTATIONS)

    private val stringListAdapter: JsonAdapter<List<String>> = moshi.adapter(XmlUtils.newParameterizedType(List::class.java, String::class.java))

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value: DirectMessage?) {
        if (value == null) {
            writer.nullValue()
            return
        }

        writer.beginObject()
        writer.name("_id")
        writer.value(value.id)
        writer.name("rid")
        writer.value(value.roomId)
        writer.name("_updatedAt")
        dateLongAdapter.toJson(writer, value.updatedAt)
        writer.name("t")
        roomTypeAdapter.toJson(writer, value.type)
        writer.name("ts")
        dateLongAdapter.toJson(writer, value.timestamp)
        writer.name("usernames")
        stringListAdapter.toJson(writer, value.usernames)
        writer.endObject()
    }

    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader): DirectMessage? {
        if (reader.peek() == JsonReader.Token.NULL) {
            return reader.nextNull<DirectMessage>()
        }

        // There is one flag per optional property to record that its key was present, since the
        // values themselves are nullable and null alone cannot separate an absent key from an
        // explicit null.
        var roomIdSet = false
        var updatedAtSet = false
        var typeSet = false
        var timestampSet = false
        var id: String? = null
        var roomId: String? = null
        var updatedAt: Long? = null
        var type: RoomType? = null
        var timestamp: Long? = null
        var usernames: List<String>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> id = if (reader.peek() == JsonReader.Token.NULL) {
                    reader.skipValue()
                    continue
                } else reader.nextString()
                // Unlike _id, a JSON null for rid sets the flag, so
                // {"_id":"a","usernames":[],"rid":null} gives a null roomId instead of the
                // default.
                1 -> {
                    roomIdSet = true
                    if (reader.peek() == JsonReader.Token.NULL) {
                        reader.skipValue()
                    } else {
                        roomId = reader.nextString()
                    }
                }
                // The flag is set before reading, and the adapter result is stored even when null,
                // so a null _updatedAt, t or ts likewise overrides the default.
                2 -> {
                    updatedAtSet = true
                    updatedAt = dateLongAdapter.fromJson(reader)
                }
                3 -> {
                    typeSet = true
                    type = roomTypeAdapter.fromJson(reader)
                }
                4 -> {
                    timestampSet = true
                    timestamp = dateLongAdapter.fromJson(reader)
                }
                // usernames is required, so if the list adapter yields null the read fails below
                // with a message naming usernames.
                5 -> usernames = stringListAdapter.fromJson(reader)
                -1 -> reader.run {
                    skipName()
                    skipValue()
                }
            }
        }

        reader.endObject()

        var result: StringBuilder? = null

        // Both properties are checked before throwing, so input missing _id and usernames fails
        // with one message naming id and usernames.
        if (id == null) result = result.appendNullableError("id")
        if (usernames == null) result = result.appendNullableError("usernames")

        if (result != null) throw NullPointerException(result.toString())

        // These cannot fire after the throw above; they let the compiler treat id and usernames as
        // non-null.
        if (id == null) throw NullPointerException()
        if (usernames == null) throw NullPointerException()

        // Fields missing from the JSON keep the constructor defaults
        return DirectMessage(id, usernames = usernames).let {
            it.copy(
                roomId = if (roomIdSet) roomId else it.roomId,
                updatedAt = if (updatedAtSet) updatedAt else it.updatedAt,
                type = if (typeSet) type else it.type,
                timestamp = if (timestampSet) timestamp else it.timestamp)
        }
    }

    companion object {
        private val options = JsonReader.Options.of(*arrayOf("_id", "rid", "_updatedAt", "t", "ts", "usernames"))
    }
}
