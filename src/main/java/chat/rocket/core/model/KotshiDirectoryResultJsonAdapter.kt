/*
 * Converts DirectoryResult to and from JSON objects using Moshi's streaming reader and writer.
 * fromJson walks the object key by key, matches each name against the OPTIONS table, keeps each
 * known value in a local and skips unknown keys. It then checks the required fields before
 * building the result. toJson writes the same five keys back in a fixed order. Both time fields go
 * through one Long adapter taken from the Moshi instance at construction.
 */
package chat.rocket.core.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import se.ansman.kotshi.NamedJsonAdapter
import se.ansman.kotshi.KotshiUtils.appendNullableError

class KotshiDirectoryResultJsonAdapter(moshi: Moshi) : NamedJsonAdapter<DirectoryResult>("KotshiJsonAdapter(DirectoryResult)") {
    /**
     * Fetched once per adapter and used for both createdAt and ts, so a JSON null for either
     * reaches the model as null instead of being skipped.
     */
    private val iSO8601DateLongAdapter_: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType)

    public override fun fromJson(reader: JsonReader): DirectoryResult? {
        if (reader.peek() == JsonReader.Token.NULL) {
            return reader.nextNull<DirectoryResult>()
        }
        var _id: String? = null
        var _name: String? = null
        var _username: String? = null
        var _createdAt: Long? = null
        var _timestamp: Long? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the key's position in OPTIONS, so "ts" gives 4, or -1 for any
            // name not listed.
            when(reader.selectName(OPTIONS)) {
                // An explicit null leaves the local unset, and for id that later counts as
                // missing. If a key repeats, its last non-null value wins.
                0 -> if (reader.peek() == JsonReader.Token.NULL) {
                    reader.skipValue()
                } else {
                    _id = reader.nextString()
                }
                1 -> if (reader.peek() == JsonReader.Token.NULL) {
                    reader.skipValue()
                } else {
                    _name = reader.nextString()
                }
                2 -> if (reader.peek() == JsonReader.Token.NULL) {
                    reader.skipValue()
                } else {
                    _username = reader.nextString()
                }
                3 -> _createdAt = iSO8601DateLongAdapter_.fromJson(reader)
                4 -> _timestamp = iSO8601DateLongAdapter_.fromJson(reader)
                -1 -> {
                    // An unknown key must consume both its name and its value, or the reader would
                    // be misaligned on the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Both required fields are checked before anything is thrown, so an object with neither id
        // nor name gives one NullPointerException naming both.
        var error: StringBuilder? = null
        if (_id == null) {
            error = error.appendNullableError("id")
        }
        if (_name == null) {
            error = error.appendNullableError("name")
        }
        if (error != null) {
            throw NullPointerException(error.toString())
        }
        return DirectoryResult(
                id = _id!!,
                name = _name!!,
                username = _username,
                createdAt = _createdAt,
                timestamp = _timestamp
        )
    }

    public override fun toJson(writer: JsonWriter, value: DirectoryResult?) {
        if (value == null) {
            writer.nullValue()
            return
        }
        writer.beginObject()
        // Key names mirror OPTIONS, with id written as "_id" and timestamp as "ts", so fromJson
        // can read the output back.
        writer.name("_id")
        writer.value(value.id)
        writer.name("name")
        writer.value(value.name)
        writer.name("username")
        writer.value(value.username)
        writer.name("createdAt")
        iSO8601DateLongAdapter_.toJson(writer, value.createdAt)
        writer.name("ts")
        iSO8601DateLongAdapter_.toJson(writer, value.timestamp)
        writer.endObject()
    }

    companion object {
        private val OPTIONS: JsonReader.Options = JsonReader.Options.of("_id", "name", "username", "createdAt", "ts")
    }
}
