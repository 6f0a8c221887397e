/*
 * Converts CustomEmoji values to and from JSON through Moshi, with id under _id and updatedAt
 * under _updatedAt. A list adapter and a Long adapter come from the Moshi instance at construction
 * and handle aliases and _updatedAt in both directions. Reading requires only id. Name, extension
 * and updatedAt go straight to the constructor, while aliases is copied in afterwards only when
 * its key appeared.
 */
package chat.rocket.core.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.Types as XmlUtils

import java.io.IOException

import se.ansman.kotshi.NamedJsonAdapter
import se.ansman.kotshi.KotshiUtils.appendNullableError

class KotshiCustomEmojiJsonAdapter(moshi: Moshi) : NamedJsonAdapter<CustomEmoji>("KotshiJsonAdapter(CustomEmoji)") {

    private val stringListAdapter: JsonAdapter<List<String>> = moshi.adapter(XmlUtils.newParameterizedType(List::class.java, String::class.java))

    private val dateLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType)

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value: CustomEmoji?) {
        if (value == null) {
            writer.nullValue()
            return
        }
        writer.beginObject()
        writer.name("_id")
        writer.value(value.id)
        writer.name("name")
        writer.value(value.name)
        writer.name("aliases")
        stringListAdapter.toJson(writer, value.aliases)
        writer.name("extension")
        writer.value(value.extension)
        writer.name("_updatedAt")
        dateLongAdapter.toJson(writer, value.updatedAt)
        writer.endObject()
    }

    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader): CustomEmoji? {
        if (reader.peek() == JsonReader.Token.NULL) return reader.nextNull()

        var aliasesSet = false
        var id: String? = null
        var name: String? = null
        var aliases: List<String>? = null
        var extension: String? = null
        var updatedAt: Long? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null for _id, name or extension is skipped via continue, leaving the
                // local as it was: null, unless the same key came earlier.
                0 -> id = if (reader.peek() == JsonReader.Token.NULL) {
                    reader.skipValue()
                    continue
                } else reader.nextString()
                1 -> name = if (reader.peek() == JsonReader.Token.NULL) {
                    reader.skipValue()
                    continue
                } else reader.nextString()
                // aliasesSet marks that the key was present, so whatever the list adapter returns
                // replaces the constructor default in the copy below.
                2 -> {
                    aliasesSet = true
                    aliases = stringListAdapter.fromJson(reader)
                }
                3 -> extension = if (reader.peek() == JsonReader.Token.NULL) {
                    reader.skipValue()
                    continue
                } else reader.nextString()
                // Unlike the string keys, a repeated _updatedAt always overwrites, because the
                // adapter result is assigned even when it is null.
                4 -> updatedAt = dateLongAdapter.fromJson(reader)
                -1 -> reader.run {
                    skipName()
                    skipValue()
                }
            }
        }
        reader.endObject()

        var result: StringBuilder? = null

        // Only a missing or null _id fails here, so {"name":"x"} throws with a message naming id.
        if (id == null) result = result.appendNullableError("id")

        if (result != null) throw NullPointerException(result.toString())

        if (id == null) throw NullPointerException()
        // Aliases missing from the JSON keep the constructor default
        return CustomEmoji(id, name, extension = extension, updatedAt = updatedAt).let {
            it.copy(aliases = if (aliasesSet) aliases else it.aliases)
        }
    }

    companion object {
        private val options = JsonReader.Options.of(*arrayOf("_id", "name", "aliases", "extension", "_updatedAt"))

    }
}
