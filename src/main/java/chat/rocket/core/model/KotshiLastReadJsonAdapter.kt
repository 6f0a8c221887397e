/*
 * Converts between a {"$date": number} JSON object and LastRead. fromJson keeps only the "$date"
 * value and skips every other key, and toJson writes that single key back.
 */
package chat.rocket.core.model

import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import se.ansman.kotshi.NamedJsonAdapter

class KotshiLastReadJsonAdapter : NamedJsonAdapter<LastRead>("KotshiJsonAdapter(LastRead)") {
    override fun fromJson(reader: JsonReader): LastRead? {
        if (reader.peek() === JsonReader.Token.NULL) {
            return reader.nextNull()
        }
        reader.beginObject()
        var date: Long? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // For example, {"$date": 1500} gives LastRead(1500), while a null or missing
                    // "$date" gives LastRead(null); a value that cannot be read as a long makes
                    // nextLong throw.
                    if (reader.peek() === JsonReader.Token.NULL) reader.skipValue() else date = reader.nextLong()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return LastRead(date)
    }

    override fun toJson(writer: JsonWriter, LastRead: LastRead?) {
        if (LastRead == null) {
            writer.nullValue()
            return
        }
        writer.beginObject()
        // The backslash stops Kotlin string templating, so the key written is literally "$date".
        writer.name("\$date").value(LastRead.date)
        writer.endObject()
    }

    companion object {
        private val options: JsonReader.Options = JsonReader.Options.of("\$date")
    }
}
