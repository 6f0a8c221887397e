// Stand-in for the chat client library's markdown element factory (the library is not served); not the real thing.
package chat.rocket.core.internal.markdown

import chat.rocket.core.model.markdown.types.BaseMarkdownType
import chat.rocket.core.model.markdown.types.MarkdownEmoji
import chat.rocket.core.model.markdown.types.MarkdownInline
import chat.rocket.core.model.markdown.types.MarkdownLink
import chat.rocket.core.model.markdown.types.MarkdownText
import chat.rocket.core.model.markdown.types.UnsupportedMarkdownType
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter

/** Makes the element class for a markdown type name; unknown names give [UnsupportedMarkdownType]. */
class MarkdownTypeFactory {
    fun createType(type: String?): BaseMarkdownType = when (type) {
        "PLAIN_TEXT" -> MarkdownText()
        "EMOJI" -> MarkdownEmoji()
        "INLINE", "INLINE_CODE", "MENTION_USER", "MENTION_CHANNEL" -> MarkdownInline()
        "LINK" -> MarkdownLink()
        else -> UnsupportedMarkdownType()
    }.apply { this.type = type }

    fun createType(type: String, text: String): BaseMarkdownType = createType(type)

    /** Reads the element's value at the reader's position into a new element of [type]. */
    fun createType(type: String?, reader: JsonReader): BaseMarkdownType = createType(type).apply { parseToType(reader) }

    fun writeType(type: BaseMarkdownType, writer: JsonWriter) = type.parseToJson(writer)
}
