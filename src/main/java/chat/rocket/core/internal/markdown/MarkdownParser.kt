/*
 * Breaks one line of text into a flat, ordered list of markdown elements. Regex matches become
 * INLINE, EMOJI or LINK elements, and the text around them becomes PLAIN_TEXT elements. Each
 * element is created by MarkdownTypeFactory and then given its own text through parseToType.
 */
package chat.rocket.core.internal.markdown

import chat.rocket.core.model.markdown.types.BaseMarkdownType

class MarkdownParser {
    private val markdownFactory = MarkdownTypeFactory()

    private fun getMarkdown(text: String, type: String): BaseMarkdownType {
        return markdownFactory.createType(type, text).apply { parseToType(text) }
    }

    private fun getMarkdownList(input: String, inlineRegex: Regex): List<BaseMarkdownType> {
        val matches = inlineRegex.findAll(input)
        val markdownList = arrayListOf<BaseMarkdownType>()

        // Without matches, the whole line becomes one PLAIN_TEXT element, or nothing at all for an
        // empty line. The sequence from findAll is re-scanned by each of iterator, first, forEach
        // and last.
        if (!matches.iterator().hasNext()) {
            getMarkdownText(input, 0..input.length)?.let {
                markdownList.add(it)
            }
            return markdownList
        }

        // Text before the first match, such as "hi " in "hi :smile: yo".
        getMarkdownText(input, 0..matches.first().range.first)?.let {
            markdownList.add(it)
        }

        matches.forEach {
            // Plain text between the end of this match and the start of the next one
            val linkTypeProgression = (it.range.last + 1).let { start ->
                start..(it.next()?.range?.first ?: start)
            }
            markdownList.add(getMarkdownType(it))
            getMarkdownText(input, linkTypeProgression)?.let {
                markdownList.add(it)
            }
        }

        // Trailing text, e.g. ":smile:" at 3..9 in "hi :smile: yo" leaves 10..13, which gives "
        // yo".
        getMarkdownText(input, matches.last().range.last + 1..input.length)?.let {
            markdownList.add(it)
        }

        return markdownList
    }

    private fun getMarkdownText(text: String, range: IntProgression): BaseMarkdownType? {
        // The range end is used as an exclusive bound, so every range here is built as
        // start..endExclusive.
        val linkText = text.substring(range.first, range.last)
        return if (linkText != "") getMarkdown(linkText, "PLAIN_TEXT") else null
    }


    private fun getMarkdownType(matchedText: MatchResult): BaseMarkdownType {
        // The whole match is compared with each group's text in order, so the first group that
        // captured the full match decides the type.
        val markdownType = when (matchedText.value) {
            matchedText.groups[1]?.value -> { "INLINE" }
            matchedText.groups[2]?.value -> { "EMOJI" }
            matchedText.groups[3]?.value -> { "LINK" }
            else -> { "UNSUPPORTED" }
        }

        return getMarkdown(matchedText.value, markdownType)

    }

    // Group 1: inline code or mention, group 2: emoji, group 3: link, e-mail or host
    fun parsToMarkdown(string: String) =
            getMarkdownList(string, Regex(
                    "(`[^`]+`|(?<=\\s|^)\\B@\\S*)"+
                            "|(:\\S*:|[\\uD83C-\\uDBFF\\uDC00-\\uDFFF]+)"+

                    "|((\\[(.*?)\\]\\((.*?)\\))|" +


                            "(\\w+([\\.-]\\w+)*@\\w+([\\.-]\\w+)*\\.\\w{2,4})|" +
                            "((http|ftp|https):\\/\\/[\\w_-]+(?:(?:\\.[\\w_-]+)+)[\\w.,@?^=%&:\\/~+#-]*[\\w@?^=%&\\/~+#-])|" +
                            "((?<=\\s|^)(?!\\-)(?:(?:[a-zA-Z\\d][a-zA-Z\\d\\-]{0,61})?[a-zA-Z\\d]\\.){1,126}(?!\\d+)[a-zA-Z\\d]{1,63}))"))
}
