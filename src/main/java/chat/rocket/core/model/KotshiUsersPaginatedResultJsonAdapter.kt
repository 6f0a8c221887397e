/*
 * Converts UsersPaginatedResult to and from a JSON object with an integer total and a selection
 * list of users, the list delegated to a Moshi List<User> adapter. Reading fills locals and skips
 * unknown keys. After the closing brace, it throws one NullPointerException naming total,
 * selection or both if either was absent or null. Writing emits total, then selection.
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

class KotshiUsersPaginatedResultJsonAdapter(moshi: Moshi) : NamedJsonAdapter<UsersPaginatedResult>("KotshiJsonAdapter(UsersPaginatedResult)") {

    private val userListAdapter: JsonAdapter<List<User>> = moshi.adapter(XmlUtils.newParameterizedType(List::class.java, User::class.java))

    override fun fromJson(reader: JsonReader): UsersPaginatedResult? {
        if (reader.peek() !== JsonReader.Token.NULL) {
            // total_set separates a real total of 0 from an absent key, since both leave total at
            // 0.
            var total_set: Boolean = false
            var total: Int = 0
            var selection: List<User>? = null
            reader.beginObject()
            while (reader.hasNext()) {
                when (reader.selectName(OPTIONS)) {
                    // A JSON null total is skipped, so {"total": null, "selection": []} still
                    // fails with total reported missing.
                    0 -> { if (reader.peek() !== JsonReader.Token.NULL) {
                                total = reader.nextInt()
                                total_set = true
                            } else reader.skipValue()
                    }
                    1 -> selection = userListAdapter.fromJson(reader)
                    -1 -> { reader.skipName()
                            reader.skipValue() }
                }
            }

            reader.endObject()
            var missingPropertiesException : StringBuilder? = null
            if (!total_set) missingPropertiesException = missingPropertiesException.appendNullableError("total")
            if (selection == null) missingPropertiesException = missingPropertiesException.appendNullableError("selection")
            if (missingPropertiesException != null) throw NullPointerException(missingPropertiesException!!.toString())
            // By here selection is known to be non-null, so the !! can't throw; total holds
            // whatever was last read.
            return UsersPaginatedResult(total, selection!!)
        }

        reader.nextNull<Unit>()
        return null
    }

    override fun toJson(writer: JsonWriter, usersPaginatedResult: UsersPaginatedResult?) {
        if (usersPaginatedResult == null) {
            writer.nullValue()
            return
        }



        writer.beginObject()
        writer.name("total")
        writer.value(usersPaginatedResult!!.total)
        writer.name("selection")
        userListAdapter.toJson(writer, usersPaginatedResult!!.selection)
        writer.endObject()
    }

    companion object {

        /**
         * The indexes here drive the when branches in fromJson, so reordering the names means
         * reordering those branches.
         */
        private val OPTIONS : JsonReader.Options = JsonReader.Options.of("total", "selection")
    }
}
