/*
 * Turns raw text into one Markdown per newline-separated line by parsing each line with
 * MarkdownParser. A line that parses to exactly one EMOJI element is labelled BIG_EMOJI, and any
 * other line is labelled PARAGRAPH.
 */
package chat.rocket.core.internal.markdown

import chat.rocket.core.model.markdown.Markdown
import chat.rocket.core.model.markdown.types.BaseMarkdownType

class MarkdownFactory {
    companion object {
        const val PARAGRAPH = "PARAGRAPH"
        const val BIG_EMOJI = "BIG_EMOJI"
        const val ONE_OBJECT = 1
    }

    private val markdownParser: MarkdownParser = MarkdownParser()

    private fun detectMarkdownType(markdown: List<BaseMarkdownType>): String {
        return when {
            markdown.size == ONE_OBJECT && markdown[0].type == "EMOJI" -> BIG_EMOJI
            else -> PARAGRAPH
        }
    }

    fun createMarkdowns(string: String): List<Markdown> {
        // "a\n\nb" yields three lines; the empty middle one parses to an empty list and becomes a
        // PARAGRAPH.
        val paragraphs = string.split("\n")
        val markdown = arrayListOf<Markdown>()
        for (paragraph in paragraphs) {
            val markdownType = markdownParser.parsToMarkdown(paragraph)
            markdown.add(Markdown(detectMarkdownType(markdownType), markdownType))
        }
        return markdown
    }
}
