/*
 * Converts MarkdownText to and from a JSON object with two string keys, "type" and "value", so it
 * needs no other adapters and no Moshi instance. Reading records which keys were present and
 * treats a JSON null as present with a null result. It copies those fields onto a default
 * MarkdownText. Writing always emits both keys.
 */
package chat.rocket.core.model.markdown.types

import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import se.ansman.kotshi.NamedJsonAdapter

class KotshiMarkdownTextJsonAdapter() : NamedJsonAdapter<MarkdownText>("KotshiJsonAdapter(MarkdownText)") {
    override fun fromJson(reader_: JsonReader): MarkdownText? {
        if (reader_.peek() === JsonReader.Token.NULL) {
            return reader_.nextNull()
        }
        var __value: String? = null
        var __value_set = false
        var __value2: String? = null
        var __value2_set = false
        reader_.beginObject()
        while (reader_.hasNext()) {
            // 0 selects "type" and 1 selects "value"; anything else gives -1.
            when (reader_.selectName(options)) {
                0 -> {
                     // A null token is consumed with skipValue, since nextString would reject it.
                     if (reader_.peek() === JsonReader.Token.NULL) {
                         reader_.skipValue()
                     } else {
                         __value = reader_.nextString()
                     }
                    __value_set = true
                }
                1 -> {
                     if (reader_.peek() === JsonReader.Token.NULL) {
                         reader_.skipValue()
                     } else {
                         __value2 = reader_.nextString()
                     }
                    __value2_set = true
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader_.skipName()
                    reader_.skipValue()
                }
            }
        }
        reader_.endObject()
        val __result = MarkdownText()
        // For {"value": "hi"} the result has the default type and the value "hi".
        return __result.copy(type = if (__value_set) __value else __result.type,
                value = if (__value2_set) __value2 else __result.value)
    }

    override fun toJson(writer_: JsonWriter, value_: MarkdownText?) {
        if (value_ == null) {
            writer_.nullValue()
            return
        }
        writer_.beginObject()
        writer_.name("type")
        writer_.value(value_.type)
        writer_.name("value")
        // Both strings are passed to the writer as they are, nulls included.
        writer_.value(value_.value)
        writer_.endObject()
    }

    private companion object {
        private val options: JsonReader.Options = JsonReader.Options.of("type", "value")
    }
}
