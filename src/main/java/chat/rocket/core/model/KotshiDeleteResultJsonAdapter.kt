/*
 * Converts DeleteResult values to and from JSON through Moshi, mapping id, timestamp and success
 * to _id, ts and success. Reading requires _id and success; ts is optional and is read as a long.
 */
package chat.rocket.core.model

import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter

import java.io.IOException

import se.ansman.kotshi.NamedJsonAdapter
import se.ansman.kotshi.KotshiUtils.appendNullableError

class KotshiDeleteResultJsonAdapter : NamedJsonAdapter<DeleteResult>("KotshiJsonAdapter(DeleteResult)") {
    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value: DeleteResult?) {
        if (value == null) {
            writer.nullValue()
            return
        }
        writer.beginObject()
        writer.name("_id")
        writer.value(value.id)
        writer.name("ts")
        writer.value(value.timestamp)
        writer.name("success")
        writer.value(value.success)
        writer.endObject()
    }

    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader): DeleteResult? {
        if (reader.peek() == JsonReader.Token.NULL) return reader.nextNull()

        // success is a plain Boolean with no null state, so successSet is the only way to tell
        // that the key was read.
        var successSet = false
        var id: String? = null
        var timestamp: Long? = null
        var success = false

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> id = if (reader.peek() == JsonReader.Token.NULL) {
                    reader.skipValue()
                    continue
                } else reader.nextString()
                1 -> timestamp = if (reader.peek() == JsonReader.Token.NULL) {
                    reader.skipValue()
                    continue
                } else reader.nextLong()
                2 -> {
                    // continue skips the flag for a JSON null, so {"_id":"a","success":null} fails
                    // as if success were absent.
                    success = if (reader.peek() == JsonReader.Token.NULL) {
                        reader.skipValue()
                        continue
                    } else reader.nextBoolean()
                    successSet = true
                }
                -1 -> reader.run {
                    skipName()
                    skipValue()
                }
            }
        }
        reader.endObject()

        var result: StringBuilder? = null

        if (id == null) result = result.appendNullableError("id")
        // Both checks run before throwing, so input with neither key yields one message naming id
        // and success.
        if (!successSet) result = result.appendNullableError("success")

        if (result != null) throw NullPointerException(result.toString())

        if (id == null) throw NullPointerException()
        // timestamp stays null when ts is absent or null.
        return DeleteResult(id, timestamp, success)
    }

    companion object {
        private val options = JsonReader.Options.of(*arrayOf("_id", "ts", "success"))

    }
}
