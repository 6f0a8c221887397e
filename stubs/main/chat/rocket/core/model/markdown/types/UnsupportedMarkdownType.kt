// Stand-in for the chat client library's fallback markdown element (the library is not served); not the real thing.
package chat.rocket.core.model.markdown.types

import chat.rocket.core.internal.nextStringOrNull
import com.google.gson.JsonElement
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter

/** An element of a kind the client does not render; its text is kept as it came. */
data class UnsupportedMarkdownType(@get:JvmName("type") @set:JvmName("type") var type: String? = null, var value: String? = null) : BaseMarkdownType {
    override fun getType() = type
    override fun setType(str: String?) { type = str }
    override fun parseToJson(writer: JsonWriter) { writer.beginObject().name("type").value(type).name("value").value(value).endObject() }
    override fun parseToType(string: String) { value = string }
    override fun parseToType(reader: JsonReader) { if (reader.peek() == JsonReader.Token.STRING || reader.peek() == JsonReader.Token.NULL) value = reader.nextStringOrNull() else reader.skipValue() }
    override fun parseToType(element: JsonElement) { value = element.asJsonObject.get("value")?.takeIf { it.isJsonPrimitive }?.asString }
}
