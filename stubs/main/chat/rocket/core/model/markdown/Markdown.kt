// Stand-in for the chat client library's markdown paragraph model (the library is not served); not the real thing.
package chat.rocket.core.model.markdown

import chat.rocket.core.model.markdown.types.BaseMarkdownType

/** One paragraph: its kind (PARAGRAPH, BIG_EMOJI) and its elements. */
data class Markdown(val type: String?, val value: List<BaseMarkdownType>?)
