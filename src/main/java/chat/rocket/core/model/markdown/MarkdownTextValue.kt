/*
 * A type/value string pair, written as a two-key JSON object and read key by key. Unknown keys are
 * skipped, and a later duplicate key overwrites an earlier one.
 */
package chat.rocket.core.model.markdown

import chat.rocket.core.internal.nextStringOrNull
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter

data class MarkdownTextValue(
        var type: String? = null,
        var value: String? = null
) {
    /**
     * A null name writes a bare object, which is how MarkdownLinkValue emits its label array
     * elements.
     */
    fun jsonValue(name: String?, json : JsonWriter) {
        name?.let { json.name(it) }
        json.beginObject()
        json.name("type").value(type)
        json.name("value").value(value)
        json.endObject()
    }

    // A JSON null leaves this value untouched and is not consumed.
    fun parsValue(json : JsonReader) : MarkdownTextValue {
        if (json.peek() == JsonReader.Token.NULL) return this
        json.beginObject()
        while (json.hasNext()) {
            when (json.nextName()) {
                "value" -> value = json.nextStringOrNull()
                "type" -> type = json.nextStringOrNull()
                else -> json.skipValue()
            }
        }
        json.endObject()
        return this
    }
}
