/*
 * Holds a link's source text and its label parts, and converts them with Moshi's streaming reader
 * and writer. Output is an object with an optional "src" entry and a "label" array. Input is
 * walked key by key: "src" is parsed by name, and the private helpers replace label. Parsing
 * mutates and returns this instance, so a reused object keeps any fields the new JSON leaves out.
 */
package chat.rocket.core.model.markdown

import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter

data class MarkdownLinkValue(
    var src: MarkdownTextValue? = null,
    var label: List<MarkdownTextValue> = listOf()
) {

    private fun jsonLinkArray(name: String, json : JsonWriter) {
        json.name(name).beginArray()
        // Passing a null name writes each part as a bare object, which is what array elements
        // need.
        label.forEach { it?.jsonValue(null, json) }
        json.endArray()
    }

    private fun parsLink(json : JsonReader) {
        val temp = mutableListOf<MarkdownTextValue>()
        temp.add(MarkdownTextValue().parsValue(json))
        label = temp.toList()
    }

    private fun parsLinkArray(json : JsonReader) {
        json.beginArray()
        val tempList = mutableListOf<MarkdownTextValue>()
        while (json.hasNext()) {
            if (json.peek() == JsonReader.Token.NULL) {
                json.skipValue()
            } else {
                tempList.add(MarkdownTextValue().parsValue(json))
            }
        }
        // Null entries are skipped, so an array of two objects and one null yields two parts.
        label = tempList.toList()
        json.endArray()
    }

    fun jsonLinkValue(name: String, json : JsonWriter) {
        json.name(name).beginObject()
        // A null src writes no "src" key, while label is written even when it is empty.
        src?.jsonValue("src", json)
        jsonLinkArray("label", json)
        json.endObject()
    }

    // An array or a single object anywhere in the value is taken as the label.
    fun parsLinkValue(json : JsonReader): MarkdownLinkValue {
        json.beginObject()
        while (json.hasNext()) {
            when (json.peek()) {
                JsonReader.Token.BEGIN_ARRAY -> parsLinkArray(json)
                JsonReader.Token.BEGIN_OBJECT -> parsLink(json)
                JsonReader.Token.NAME -> when (json.nextName()) {
                    "src" -> src = MarkdownTextValue().parsValue(json)
                    else -> Unit
                }
                else -> json.skipValue()
            }
        }
        json.endObject()
        return this
    }
}
