/*
 * Converts MarkdownInline to and from a JSON object with "type" and "value" keys, handing the
 * nested value to the Moshi adapter for MarkdownTextValue. Reading records which keys were present
 * and copies only those onto a default MarkdownInline. Writing always emits both keys.
 */
package chat.rocket.core.model.markdown.types

import chat.rocket.core.model.markdown.MarkdownTextValue
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import se.ansman.kotshi.NamedJsonAdapter

class KotshiMarkdownInlineJsonAdapter(moshi: Moshi) : NamedJsonAdapter<MarkdownInline>("KotshiJsonAdapter(MarkdownInline)") {
    private val markdownTextValueAdapter: JsonAdapter<MarkdownTextValue> = moshi.adapter(MarkdownTextValue::class.java, Util.NO_ANNOTATIONS)

    override fun fromJson(reader_: JsonReader): MarkdownInline? {
        if (reader_.peek() === JsonReader.Token.NULL) {
            return reader_.nextNull()
        }
        // The seen flag is set even when "type" is JSON null, so an explicit null overrides the
        // default while a missing key does not.
        var __value: String? = null
        var __value_set = false
        var __value2: MarkdownTextValue? = null
        var __value2_set = false
        reader_.beginObject()
        while (reader_.hasNext()) {
            // Index 0 is "type", 1 is "value" and -1 is any other key.
            when (reader_.selectName(options)) {
                0 -> {
                     if (reader_.peek() === JsonReader.Token.NULL) {
                         reader_.skipValue()
                     } else {
                         __value = reader_.nextString()
                     }
                    __value_set = true
                }
                1 -> {
                    __value2 = markdownTextValueAdapter.fromJson(reader_)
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
        val __result = MarkdownInline()
        // For input holding only a "value" key, the result keeps the default type and takes the
        // parsed value.
        return __result.copy(type = if (__value_set) __value else __result.type,
                value = if (__value2_set) __value2 else __result.value)
    }

    override fun toJson(writer_: JsonWriter, value_: MarkdownInline?) {
        if (value_ == null) {
            writer_.nullValue()
            return
        }
        writer_.beginObject()
        writer_.name("type")
        writer_.value(value_.type)
        writer_.name("value")
        // How the nested object, or a null one, is serialized is left to the delegate adapter.
        markdownTextValueAdapter.toJson(writer_, value_.value)
        writer_.endObject()
    }

    private companion object {
        private val options: JsonReader.Options = JsonReader.Options.of("type", "value")
    }
}
