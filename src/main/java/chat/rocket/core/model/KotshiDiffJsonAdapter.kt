/*
 * Converts Diff values to and from JSON through Moshi, carrying only the changedRoomsIds list
 * under the __rooms key. The list is read and written by a List<String> adapter fetched from the
 * Moshi instance at construction. Reading never fails for missing data.
 */
package chat.rocket.core.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.Types as XmlUtils

import java.io.IOException

import se.ansman.kotshi.NamedJsonAdapter

class KotshiDiffJsonAdapter(moshi: Moshi) : NamedJsonAdapter<Diff>("KotshiJsonAdapter(Diff)") {
    private val stringListAdapter: JsonAdapter<List<String>> = moshi.adapter(XmlUtils.newParameterizedType(List::class.java, String::class.java))

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value: Diff?) {
        if (value == null) {
            writer.nullValue()
            return
        }
        writer.beginObject()
        writer.name("__rooms")
        stringListAdapter.toJson(writer, value.changedRoomsIds)
        writer.endObject()
    }

    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader): Diff? {
        // A null token yields a null Diff rather than a default one.
        if (reader.peek() == JsonReader.Token.NULL) return reader.nextNull()

        var changedRoomsIds: List<String>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A repeated __rooms key overwrites the earlier list.
                0 -> changedRoomsIds = stringListAdapter.fromJson(reader)
                -1 -> reader.run {
                    skipName()
                    skipValue()
                }
            }
        }
        reader.endObject()

        // A missing or null room list keeps the constructor default
        return Diff().let { it.copy(changedRoomsIds = changedRoomsIds ?: it.changedRoomsIds) }
    }

    companion object {
        private val options = JsonReader.Options.of(*arrayOf("__rooms"))
    }
}
