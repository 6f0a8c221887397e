/*
 * Converts SpotlightPaginatedResult to and from a JSON object with the keys success, count,
 * offset, rooms and users. The two nested objects go to Moshi's RoomsPaginatedResult and
 * UsersPaginatedResult adapters. Reading walks the object once, matching each key by its index in
 * OPTIONS and holding the values in locals. Only after the closing brace does it check that all
 * five arrived, reporting every absent one in a single NullPointerException. Writing emits the
 * same keys in a fixed order.
 */
package chat.rocket.core.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import se.ansman.kotshi.NamedJsonAdapter
import se.ansman.kotshi.KotshiUtils.appendNullableError

class KotshiSpotlightPaginatedResultJsonAdapter(moshi: Moshi) : NamedJsonAdapter<SpotlightPaginatedResult>("KotshiJsonAdapter(SpotlightPaginatedResult)") {

    private val roomsPaginatedResultAdapter: JsonAdapter<RoomsPaginatedResult> = moshi.adapter(RoomsPaginatedResult::class.java, Util.NO_ANNOTATIONS)

    private val usersPaginatedResultAdapter: JsonAdapter<UsersPaginatedResult> = moshi.adapter(UsersPaginatedResult::class.java, Util.NO_ANNOTATIONS)

    override fun fromJson(reader: JsonReader): SpotlightPaginatedResult? {
        if (reader.peek() !== JsonReader.Token.NULL) {
            // Each primitive has a _set flag beside it because its default of false or 0 can't
            // tell an absent key from a real value.
            var success_set: Boolean = false
            var success: Boolean = false
            var count_set: Boolean = false
            var count: Int = 0
            var offset_set: Boolean = false
            var offset: Int = 0
            var roomsPaginated: RoomsPaginatedResult? = null
            var users: UsersPaginatedResult? = null
            reader.beginObject()
            while (reader.hasNext()) {
                when (reader.selectName(OPTIONS)) {
                    // An explicit JSON null is consumed but leaves success_set false, so
                    // {"success": null} fails later just as a missing key does.
                    0 -> { if (reader.peek() !== JsonReader.Token.NULL) {
                                success = reader.nextBoolean()
                                success_set = true
                            } else reader.skipValue()
                    }
                    1 -> { if (reader.peek() !== JsonReader.Token.NULL) {
                                count = reader.nextInt()
                                count_set = true
                            } else reader.skipValue()
                    }
                    2 -> { if (reader.peek() !== JsonReader.Token.NULL) {
                                offset = reader.nextInt()
                                offset_set = true
                            } else reader.skipValue()
                    }
                    // Index 3 is the JSON key rooms, stored in the roomsPaginated property. A JSON
                    // null here comes back as null from the nested adapter and is reported as
                    // missing.
                    3 -> roomsPaginated = roomsPaginatedResultAdapter.fromJson(reader)
                    4 -> users = usersPaginatedResultAdapter.fromJson(reader)
                    -1 -> { reader.skipName()
                            reader.skipValue() }
                }
            }

            reader.endObject()
            var missingPropertiesException : StringBuilder? = null
            // Each check adds a name to the same builder, so input missing both count and users
            // produces one message naming both.
            if (!success_set) missingPropertiesException = missingPropertiesException.appendNullableError("success")
            if (!count_set) missingPropertiesException = missingPropertiesException.appendNullableError("count")
            if (!offset_set) missingPropertiesException = missingPropertiesException.appendNullableError("offset")
            if (roomsPaginated == null) missingPropertiesException = missingPropertiesException.appendNullableError("roomsPaginated")
            if (users == null) missingPropertiesException = missingPropertiesException.appendNullableError("users")
            if (missingPropertiesException != null) throw NullPointerException(missingPropertiesException!!.toString())
            return SpotlightPaginatedResult(success, count, offset, roomsPaginated!!, users!!)
        }

        reader.nextNull<Unit>()
        return null
    }

    override fun toJson(writer: JsonWriter, spotlightPaginatedResult: SpotlightPaginatedResult?) {
        if (spotlightPaginatedResult == null) {
            writer.nullValue()
            return
        }



        writer.beginObject()
        writer.name("success")
        writer.value(spotlightPaginatedResult!!.success)
        writer.name("count")
        writer.value(spotlightPaginatedResult!!.count)
        writer.name("offset")
        writer.value(spotlightPaginatedResult!!.offset)
        // Written as rooms, not roomsPaginated, to match OPTIONS index 3 so the output reads back
        // through fromJson.
        writer.name("rooms")
        roomsPaginatedResultAdapter.toJson(writer, spotlightPaginatedResult!!.roomsPaginated)
        writer.name("users")
        usersPaginatedResultAdapter.toJson(writer, spotlightPaginatedResult!!.users)
        writer.endObject()
    }

    companion object {

        private val OPTIONS : JsonReader.Options = JsonReader.Options.of("success", "count", "offset", "rooms", "users")
    }
}
