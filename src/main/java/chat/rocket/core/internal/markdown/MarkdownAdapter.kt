/*
 * Converts Markdown objects to and from JSON objects holding a "type" string and a "value" array
 * of markdown elements. When reading, fromJson scans the keys of the outer object, parseValue
 * reads the array, and parseValueType reads each element. For each element, MarkdownTypeFactory
 * gets the reader together with whatever "type" string was read before the "value" or "unicode"
 * key, so the order of keys inside an element matters. When writing, "type" is always emitted,
 * while "value" is emitted only for a non-empty list.
 */
package chat.rocket.core.internal.markdown

import chat.rocket.common.util.Logger
import chat.rocket.core.internal.nextStringOrNull
import chat.rocket.core.model.markdown.Markdown
import chat.rocket.core.model.markdown.types.BaseMarkdownType
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter

internal class MarkdownAdapter(private val logger: Logger?) : JsonAdapter<Markdown>() {
    private val markdownTypeFactory = MarkdownTypeFactory()
    /**
     * The index of each name is what selectName returns, so the `when` branches below depend on
     * this order: 0 is type, 1 is value and 2 is unicode.
     */
    private val NAMES = arrayOf("type", "value", "unicode")
    private val OPTIONS = JsonReader.Options.of(*NAMES)

    private fun isAllNull(vararg objs: Any?): Boolean {
        // True when every argument is null, and also when no arguments are given.
        return objs.filter { it != null }.size == 0
    }

    /**
     * An empty array gives an empty list, while JSON null, an array holding only null, or any
     * non-array value gives null.
     */
    private fun parseValue(reader: JsonReader): List<BaseMarkdownType>? {
        if (reader.peek() === JsonReader.Token.NULL) {
            reader.nextNull<Markdown>()
            return null
        }

        var markdownList: MutableList<BaseMarkdownType>? = null

        if (reader.peek() === JsonReader.Token.BEGIN_ARRAY) {
            reader.beginArray()
            // An array whose only element is null is read as a null list, not an empty one.
            if (reader.peek() === JsonReader.Token.NULL) {
                // A leading null followed by more elements is dropped, and the rest is parsed
                // normally.
                reader.skipValue()
                if (!reader.hasNext()) {
                    reader.endArray()
                    return null
                }
            }

           markdownList = ArrayList()
            while (reader.hasNext()) {
                val markdownType = parseValueType(reader)
                // Null or non-object elements are left out, so the list can be shorter than the
                // array.
                if (markdownType != null) {
                    markdownList.add(markdownType)
                }
            }

            reader.endArray()
        } else {
            reader.skipValue()
        }

        return markdownList

    }

    private fun parseValueType(reader: JsonReader): BaseMarkdownType? {
        if (reader.peek() === JsonReader.Token.NULL) {
            reader.nextNull<Markdown>()
            return null
        }

        var markdownType: BaseMarkdownType? = null
        var typeVar: String? = null

        if (reader.peek() === JsonReader.Token.BEGIN_OBJECT) {
            reader.beginObject()


            // The loop advances only if createType fully consumes the value whose name selectName
            // has just read.
            while (reader.peek() !== JsonReader.Token.END_OBJECT) {
                when (reader.selectName(OPTIONS)) {
                    0 -> typeVar = reader.nextStringOrNull()
                    // The type passed is the one read so far, so it is null if "type" comes later;
                    // if both "value" and "unicode" appear, the last one wins.
                    1, 2 -> markdownType = markdownTypeFactory.createType(typeVar, reader)
                    else -> reader.skipValue()
                }
            }

            reader.endObject()
        } else {
            reader.skipValue()
        }

        return markdownType
    }

    private fun writeValues(writer: JsonWriter, list: List<BaseMarkdownType>?) {
        // A null or empty list leaves out the key entirely, so an empty list read back becomes a
        // null value.
        if (list != null && list!!.isNotEmpty()) {
            writer.name("value")
            writer.beginArray()
            for (baseMarkdownType in list) {
                markdownTypeFactory.writeType(baseMarkdownType, writer)
            }
            writer.endArray()
        }
    }

    override fun fromJson(reader: JsonReader): Markdown? {
        if (reader.peek() === JsonReader.Token.NULL) {
            reader.nextNull<Markdown>()
            return null
        }

        var typeVar: String? = null
        var value: List<BaseMarkdownType>? = null

        reader.beginObject()

        while (reader.hasNext()) {
            when (reader.selectName(OPTIONS)) {
                0 -> typeVar = reader.nextStringOrNull()
                1 -> value = parseValue(reader)
                // "unicode" is accepted but ignored at the top level.
                2 -> reader.skipValue()
                else -> {
                    // selectName returns -1 without consuming an unmatched name, so nextName reads
                    // it here for logging.
                    val name = reader.nextName()
                    logger?.debug { "Unknown/unmaped markdown at $name" }
                    reader.skipValue()
                }
            }
        }

        reader.endObject()

        // For example, {} or {"value": null} or {"unicode": "x"} yields null instead of a Markdown
        // with both fields empty.
        if (isAllNull(typeVar, value)) {
            logger?.debug { "Empty markdown" }
            return null
        }

        return Markdown(typeVar, value)
    }

    override fun toJson(writer: JsonWriter, markdown: Markdown?) {
        if (markdown == null) {
            writer.nullValue()
            return
        }

        writer.beginObject()
        writer.name("type").value(markdown.type)
        writeValues(writer, markdown.value)
        writer.endObject()
    }
}
