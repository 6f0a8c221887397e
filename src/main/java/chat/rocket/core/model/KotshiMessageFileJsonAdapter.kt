/*
 * Converts between a JSON object with "_id", "name" and "type" string keys and MessageFile.
 * fromJson collects the three strings, skips unknown keys and builds the result in one constructor
 * call. toJson writes the three keys back even when their values are null.
 */
package chat.rocket.core.model

import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import se.ansman.kotshi.NamedJsonAdapter

class KotshiMessageFileJsonAdapter : NamedJsonAdapter<MessageFile>("KotshiJsonAdapter(MessageFile)") {
    override fun fromJson(reader: JsonReader): MessageFile? {
        if (reader.peek() === JsonReader.Token.NULL) {
            return reader.nextNull()
        }
        reader.beginObject()
        var _id: String? = null
        var name: String? = null
        var type: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A null or absent "_id" leaves the id as null, and the same holds for "name"
                    // and "type".
                    if (reader.peek() === JsonReader.Token.NULL) reader.skipValue() else _id = reader.nextString()
                }
                1 -> {
                    if (reader.peek() === JsonReader.Token.NULL) reader.skipValue() else name = reader.nextString()
                }
                2 -> {
                    if (reader.peek() === JsonReader.Token.NULL) reader.skipValue() else type = reader.nextString()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The arguments are positional (id, name, type), so this order must follow the MessageFile
        // constructor; for example {"name":"a.png"} gives MessageFile(null, "a.png", null).
        return MessageFile(_id, name, type)
    }

    override fun toJson(writer: JsonWriter, MessageFile: MessageFile?) {
        if (MessageFile == null) {
            writer.nullValue()
            return
        }
        writer.beginObject()
        writer.name("_id").value(MessageFile.id)
        writer.name("name").value(MessageFile.name)
        writer.name("type").value(MessageFile.type)
        writer.endObject()
    }

    companion object {
        /**
         * selectName returns positions 0 to 2 from this list, and the branches in fromJson rely on
         * that order.
         */
        private val options: JsonReader.Options = JsonReader.Options.of("_id", "name", "type")
    }
}
