/*
 * A markdown node whose only content is a MarkdownTextValue; it can be filled from raw text, a
 * Moshi reader or a Gson element and written back as an object with type and value.
 */
package chat.rocket.core.model.markdown.types

import chat.rocket.core.model.markdown.MarkdownTextValue
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import java.util.regex.Pattern

data class MarkdownInline(
        @get:JvmName("type") @set:JvmName("type") var type: String? = null,
        var value: MarkdownTextValue? = null
) : BaseMarkdownType {
    override fun getType() = type
    override fun setType(str: String?) { type = str }

    override fun parseToJson(writer: JsonWriter) {
        writer.beginObject()
        writer.name("type").value(type)
        value?.jsonValue("value", writer)
        writer.endObject()
    }

    override fun parseToType(string: String) {
        // Every backtick and @ is removed wherever it occurs, e.g. "`a@b`" becomes "ab", and the
        // rest is stored as PLAIN_TEXT.
        val pattern = Pattern.compile("`|@")
        val matcher = pattern.matcher(string)
        val text = matcher.replaceAll("")
        value = MarkdownTextValue("PLAIN_TEXT", text)
    }

    override fun parseToType(reader: JsonReader) {
        value = MarkdownTextValue().parsValue(reader)
    }

    override fun parseToType(element: JsonElement) {
        // Only value is copied from the Gson result; type stays unchanged.
        value = Gson().fromJson(element, MarkdownInline::class.java).value
    }
}
