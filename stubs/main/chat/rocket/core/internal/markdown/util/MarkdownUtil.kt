// Stand-in for the chat client library's markdown helpers (the library is not served); not the real thing.
package chat.rocket.core.internal.markdown.util

import chat.rocket.core.model.markdown.MarkdownConstantsKt
import com.vdurmont.emoji.EmojiManager

/** Removes blanks at the start and end of the text and at the start of each line. */
fun String.deleteSpaces(): String = replace(Regex(MarkdownConstantsKt.ALL_SPACE_REGEX), "")

object EmojiConverter {
    /** The unicode form of a shortcode such as "smile" or ":smile:", or null when it is unknown. */
    fun emojiToUnicode(shortCode: String): String? = EmojiManager.getForAlias(shortCode)?.unicode
}
