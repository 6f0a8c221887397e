/*
 * Converts MarkdownLink to and from a JSON object with "type" and "value" keys, where value is a
 * MarkdownLinkValue handled by the adapter Moshi supplies for that class. Parsing tracks which
 * keys appeared and applies only those to a default MarkdownLink through copy. Writing emits both
 * keys in a fixed order.
 */
package chat.rocket.core.model.markdown.types

import chat.rocket.core.model.markdown.MarkdownLinkValue
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import se.ansman.kotshi.NamedJsonAdapter

class KotshiMarkdownLinkJsonAdapter(moshi: Moshi) : NamedJsonAdapter<MarkdownLink>("KotshiJsonAdapter(MarkdownLink)") {
    /**
     * Fetched once from the Moshi instance passed in, so the adapters registered there decide how
     * the link body is read and written.
     */
    private val markdownLinkValueAdapter: JsonAdapter<MarkdownLinkValue> = moshi.adapter(MarkdownLinkValue::class.java, Util.NO_ANNOTATIONS)

    override fun fromJson(reader_: JsonReader): MarkdownLink? {
        if (reader_.peek() === JsonReader.Token.NULL) {
            return reader_.nextNull()
        }
        var __value: String? = null
        // Set even when "type" is JSON null; that null is skipped and leaves __value null rather
        // than the default.
        var __value_set = false
        var __value2: MarkdownLinkValue? = null
        var __value2_set = false
        reader_.beginObject()
        while (reader_.hasNext()) {
            // 0 maps to "type" and 1 to "value", following the order in options.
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
                    __value2 = markdownLinkValueAdapter.fromJson(reader_)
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
        val __result = MarkdownLink()
        // An empty object yields a MarkdownLink equal to its no-argument default.
        return __result.copy(type = if (__value_set) __value else __result.type,
                value = if (__value2_set) __value2 else __result.value)
    }

    override fun toJson(writer_: JsonWriter, value_: MarkdownLink?) {
        if (value_ == null) {
            writer_.nullValue()
            return
        }
        writer_.beginObject()
        writer_.name("type")
        writer_.value(value_.type)
        writer_.name("value")
        markdownLinkValueAdapter.toJson(writer_, value_.value)
        writer_.endObject()
    }

    private companion object {
        private val options: JsonReader.Options = JsonReader.Options.of("type", "value")
    }
}
