/*
 * An emoji node holding a type, an optional text value and either a unicode form or a short code.
 * It can be filled from raw text, a Moshi reader or a Gson element, and parseToJson writes it
 * back.
 */
package chat.rocket.core.model.markdown.types

import chat.rocket.core.internal.nextStringOrNull
import chat.rocket.core.model.markdown.MarkdownTextValue
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import java.util.regex.Pattern

data class MarkdownEmoji(
        @get:JvmName("type") @set:JvmName("type") var type: String? = null,
        var value: MarkdownTextValue? = null,
        var shortCode: String? = null,
        var unicode: String? = null
) : BaseMarkdownType {
    override fun getType() = type
    override fun setType(str: String?) { type = str }

    override fun parseToJson(writer: JsonWriter) {
        writer.beginObject()
        writer.name("type").value(type)
        value?.jsonValue("value", writer)
        // unicode takes priority, so when both are set shortCode is not written.
        if (unicode != null) {
            writer.name("unicode").value(unicode)
        } else if (shortCode != null) {
            writer.name("shortCode").value(shortCode)
        }
        writer.endObject()
    }

    override fun parseToType(string: String) {
        // ":*:" matches any single colon, so text containing a colon counts as a short code:
        // ":smile:" gives shortCode and value text "smile". Text without colons is stored whole as
        // unicode.
        val pattern = Pattern.compile(":*:")
        val matcher = pattern.matcher(string)
        if (matcher.find()) {
            val codeShort = string.replace(":", "")
            value = MarkdownTextValue("PLAIN_TEXT", codeShort)
            shortCode = codeShort
        } else
            unicode = string
    }

    override fun parseToType(reader: JsonReader) {
        if (reader.peek() == JsonReader.Token.BEGIN_OBJECT) {
            value = MarkdownTextValue().parsValue(reader)
            // Only one field after the value is looked at; a name other than shortCode has its
            // value skipped.
            if (reader.peek() == JsonReader.Token.NAME) {
                if (reader.nextName() == "shortCode") {
                    shortCode = reader.nextStringOrNull()
                } else {
                    reader.skipValue()
                }
            }
        } else if (reader.peek() == JsonReader.Token.STRING) {
            unicode = reader.nextStringOrNull()
        } else {
            // For any other token a pending name is skipped first, so skipValue drops only the
            // value.
            if (reader.peek() == JsonReader.Token.NAME) {
                reader.skipName()
            }
            reader.skipValue()
        }
    }

    override fun parseToType(element: JsonElement) {
        // type is not copied from the Gson result, so this object's type is kept.
        val emoji = Gson().fromJson(element, MarkdownEmoji::class.java)
        value = emoji.value
        unicode = emoji.unicode
        shortCode = emoji.shortCode
    }
}
