/*
 * Converts ChatRoomRole values to and from JSON through Moshi, mapping id, roomId, user and roles
 * onto the keys _id, rid, u and roles. The user and the role list go through adapters fetched from
 * the Moshi instance once, at construction. Reading collects each key into a local, then fails
 * with one NullPointerException naming every property still null, since all four are required.
 */
package chat.rocket.core.model

import chat.rocket.common.model.SimpleUser

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import com.squareup.moshi.Types as XmlUtils

import java.io.IOException

import se.ansman.kotshi.NamedJsonAdapter
import se.ansman.kotshi.KotshiUtils.appendNullableError

class KotshiChatRoomRoleJsonAdapter(moshi: Moshi) : NamedJsonAdapter<ChatRoomRole>("KotshiJsonAdapter(ChatRoomRole)") {
    private val simpleUserAdapter: JsonAdapter<SimpleUser> = moshi.adapter(SimpleUser::class.java, Util.NO_ANNOTATIONS)

    private val stringListAdapter: JsonAdapter<List<String>> = moshi.adapter(XmlUtils.newParameterizedType(List::class.java, String::class.java))

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value: ChatRoomRole?) {
        if (value == null) {
            writer.nullValue()
            return
        }
        writer.beginObject()
        writer.name("_id")
        writer.value(value.id)
        writer.name("rid")
        writer.value(value.roomId)
        writer.name("u")
        simpleUserAdapter.toJson(writer, value.user)
        writer.name("roles")
        stringListAdapter.toJson(writer, value.roles)
        writer.endObject()
    }

    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader): ChatRoomRole? {
        if (reader.peek() == JsonReader.Token.NULL) return reader.nextNull()

        var _id: String? = null
        var rid: String? = null
        var u: SimpleUser? = null
        var roles: List<String>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // selectName gives the key's position in options, or -1 for an unlisted key; for -1
            // the name is not consumed, so that branch skips both name and value. Reordering
            // options would send values to the wrong numbered branches.
            when (reader.selectName(options)) {
                // A JSON null for _id or rid is skipped, and continue leaves the local untouched,
                // so it counts as missing; in {"_id":"a","_id":null} the earlier a is kept.
                0 -> _id = if (reader.peek() == JsonReader.Token.NULL) {
                    reader.skipValue()
                    continue
                } else reader.nextString()
                1 -> rid = if (reader.peek() == JsonReader.Token.NULL) {
                    reader.skipValue()
                    continue
                } else reader.nextString()
                2 -> u = simpleUserAdapter.fromJson(reader)
                3 -> roles = stringListAdapter.fromJson(reader)
                -1 -> reader.run {
                    skipName()
                    skipValue()
                }
            }
        }
        reader.endObject()

        var result: StringBuilder? = null

        // Every missing property is added before throwing, so input lacking both _id and u fails
        // once with a message naming id and user.
        if (_id == null) result = result.appendNullableError("id")
        if (rid == null) result = result.appendNullableError("roomId")
        if (u == null) result = result.appendNullableError("user")
        if (roles == null) result = result.appendNullableError("roles")

        if (result != null) throw NullPointerException(result.toString())


        if (_id == null) throw NullPointerException()
        if (rid == null) throw NullPointerException()
        if (u == null) throw NullPointerException()
        if (roles == null) throw NullPointerException()
        return ChatRoomRole(_id, rid, u, roles)
    }

    companion object {
        private val options = JsonReader.Options.of(*arrayOf("_id", "rid", "u", "roles"))
    }
}
