/*
 * Converts MarkdownEmoji to and from a JSON object with the keys type, value, shortCode and
 * unicode. The nested value goes through the MarkdownTextValue adapter taken from the Moshi
 * instance. Reading matches names against a prebuilt options table and records, for each field,
 * whether its key appeared. It then copies only those fields onto a default MarkdownEmoji, so
 * absent keys keep their constructor values. Writing emits all four keys in a fixed order.
 */
package chat.rocket.core.model.markdown.types

import chat.rocket.core.model.markdown.MarkdownTextValue
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import se.ansman.kotshi.NamedJsonAdapter

class KotshiMarkdownEmojiJsonAdapter(moshi: Moshi) : NamedJsonAdapter<MarkdownEmoji>("KotshiJsonAdapter(MarkdownEmoji)") {
    /**
     * Looked up once per adapter, so every nested value reuses the same delegate.
     */
    private val markdownTextValueAdapter: JsonAdapter<MarkdownTextValue> = moshi.adapter(MarkdownTextValue::class.java, Util.NO_ANNOTATIONS)

    override fun fromJson(reader_: JsonReader): MarkdownEmoji? {
        if (reader_.peek() === JsonReader.Token.NULL) {
            return reader_.nextNull()
        }
        // Each field pairs a value with a seen flag. The flag is set even for a JSON null, so
        // {"shortCode": null} yields a null shortCode, while an absent key keeps the constructor
        // default.
        var __value: String? = null
        var __value_set = false
        var __value2: MarkdownTextValue? = null
        var __value2_set = false
        var __value3: String? = null
        var __value3_set = false
        var __value4: String? = null
        var __value4_set = false
        reader_.beginObject()
        while (reader_.hasNext()) {
            // Returns the key's index in options, 0 to 3 in declaration order, or -1 for any other
            // name.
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
                2 -> {
                     if (reader_.peek() === JsonReader.Token.NULL) {
                         reader_.skipValue()
                     } else {
                         __value3 = reader_.nextString()
                     }
                    __value3_set = true
                }
                3 -> {
                     if (reader_.peek() === JsonReader.Token.NULL) {
                         reader_.skipValue()
                     } else {
                         __value4 = reader_.nextString()
                     }
                    __value4_set = true
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader_.skipName()
                    reader_.skipValue()
                }
            }
        }
        reader_.endObject()
        // Defaults come from a no-argument MarkdownEmoji, and copy replaces only the fields whose
        // keys appeared.
        val __result = MarkdownEmoji()
        return __result.copy(type = if (__value_set) __value else __result.type,
                value = if (__value2_set) __value2 else __result.value,
                shortCode = if (__value3_set) __value3 else __result.shortCode,
                unicode = if (__value4_set) __value4 else __result.unicode)
    }

    override fun toJson(writer_: JsonWriter, value_: MarkdownEmoji?) {
        if (value_ == null) {
            writer_.nullValue()
            return
        }
        writer_.beginObject()
        // Every key is written, whatever keys were present when the object was read.
        writer_.name("type")
        writer_.value(value_.type)
        writer_.name("value")
        markdownTextValueAdapter.toJson(writer_, value_.value)
        writer_.name("shortCode")
        writer_.value(value_.shortCode)
        writer_.name("unicode")
        writer_.value(value_.unicode)
        writer_.endObject()
    }

    private companion object {
        /**
         * Reordering these names changes the indexes that the when branches depend on.
         */
        private val options: JsonReader.Options = JsonReader.Options.of("type", "value", "shortCode", "unicode")
    }
}
