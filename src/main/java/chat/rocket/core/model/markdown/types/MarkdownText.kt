/*
 * A plain text node whose value is a raw string. It can be filled from text, a Moshi reader or a
 * Gson element, and parseToJson always writes both type and value.
 */
package chat.rocket.core.model.markdown.types

import chat.rocket.core.internal.nextStringOrNull
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter

data class MarkdownText(
        @get:JvmName("type") @set:JvmName("type") var type: String? = null,
        var value: String? = null
) : BaseMarkdownType {
    override fun getType() = type
    override fun setType(str: String?) { type = str }

    override fun parseToJson(writer: JsonWriter) {
        writer.beginObject()
        writer.name("type").value(type)
        writer.name("value").value(value)
        writer.endObject()
    }

    override fun parseToType(reader: JsonReader) {
        value = reader.nextStringOrNull()
    }

    override fun parseToType(element: JsonElement) {
        // Only value is taken from the temporary Gson instance; type keeps its current value.
        value = Gson().fromJson(element, MarkdownText::class.java).value
    }

    override fun parseToType(string: String) {
        value = string
    }
}
