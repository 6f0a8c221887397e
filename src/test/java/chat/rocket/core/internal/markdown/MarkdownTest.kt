/*
 * Tests the markdown parser and the markdown JSON adapters, using the Moshi instance the client
 * factory builds.
 */
package chat.rocket.core.internal.markdown

import chat.rocket.core.createRocketChatClient
import chat.rocket.core.model.markdown.Markdown
import chat.rocket.core.model.markdown.MarkdownTextValue
import chat.rocket.core.model.markdown.types.*
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Types
import org.junit.Assert.*
import org.junit.Test

/** Message text to markdown elements, and markdown to and from JSON. */
class MarkdownTest {
    private val moshi = createRocketChatClient { restUrl = "http://localhost" }.moshi
    private val list: JsonAdapter<List<Markdown>> = moshi.adapter(Types.newParameterizedType(List::class.java, Markdown::class.java))
    private val one = moshi.adapter(Markdown::class.java)
    private fun text(value: String) = MarkdownTextValue("PLAIN_TEXT", value)

    @Test fun parsesText() {
        // Three lines give three elements, and the middle line holds only an emoji, so it becomes
        // BIG_EMOJI.
        val md = MarkdownFactory().createMarkdowns("hi :smile: `code` @bob see http://x.org/a\n\ud83d\ude00\nmail a@b.org or x.org")
        assertEquals(listOf("PARAGRAPH", "BIG_EMOJI", "PARAGRAPH"), md.map { it.type })
        val line = md[0].value!!
        // Plain text fills each gap: index 1 is the :smile: shortcode, 3 the backtick code, 5 the
        // @bob mention (also INLINE) and 7 the URL.
        assertEquals(listOf("PLAIN_TEXT", "EMOJI", "PLAIN_TEXT", "INLINE", "PLAIN_TEXT", "INLINE", "PLAIN_TEXT", "LINK"), line.map { it.type })
        assertEquals(text("smile"), (line[1] as MarkdownEmoji).value)
        assertEquals(listOf(text("code"), text("bob")), listOf(line[3], line[5]).map { (it as MarkdownInline).value })
        assertEquals(text("http://x.org/a"), (line[7] as MarkdownLink).value!!.src)
        // The big emoji keeps the character itself in unicode.
        assertEquals("\ud83d\ude00", (md[1].value!!.single() as MarkdownEmoji).unicode)
        // An e-mail address gets a mailto: source, and a bare domain gets the scheme-relative
        // //x.org.
        assertEquals(listOf("mailto:a@b.org", "//x.org"), md[2].value!!.filterIsInstance<MarkdownLink>().map { it.value!!.src!!.value })
    }

    @Test fun jsonBothWays() {
        val md = MarkdownFactory().createMarkdowns("hi :smile: `code` [site](x.org)\n\ud83d\ude00")
        assertEquals(md, list.fromJson(list.toJson(md)))
        // STRIKE is an unknown type, so it reads as UnsupportedMarkdownType with its raw value.
        // The null element is dropped and the unknown "other" key is ignored.
        val read = one.fromJson("""{"type":"PARAGRAPH","value":[{"type":"STRIKE","value":"x"},null,{"type":"PLAIN_TEXT","value":"y"}],"other":1}""")!!
        assertEquals(listOf(UnsupportedMarkdownType("STRIKE", "x"), MarkdownText("PLAIN_TEXT", "y")), read.value)
        // An object with neither type nor value reads as null, while one with only an empty value
        // list reads as a Markdown with a null type.
        assertNull(one.fromJson("{}"))
        assertEquals(Markdown(null, emptyList()), one.fromJson("""{"value":[]}"""))
        // An empty value list is left out when writing.
        assertEquals("""{"type":"PARAGRAPH"}""", one.toJson(Markdown("PARAGRAPH", emptyList())))
    }

    @Test fun twoLinksOnALineStayApart() {
        // Each [text](url) ends at its own closing parenthesis, so the " or " between the links
        // stays plain text.
        val line = MarkdownFactory().createMarkdowns("[a](x.org) or [b](y.org)").single().value!!
        assertEquals(listOf("LINK", "PLAIN_TEXT", "LINK"), line.map { it.type })
    }

    @Test fun jsonWithNullElementsAndUnicodeKeys() {
        // The unknown unicode key on the paragraph is ignored and the null element is dropped. An
        // EMOJI whose value is null reads with only its type set.
        val read = one.fromJson("""{"type":"PARAGRAPH","unicode":"x","value":[null,{"type":"EMOJI","value":null},{"type":"PLAIN_TEXT","value":"y"}]}""")!!
        assertEquals(listOf(MarkdownEmoji("EMOJI"), MarkdownText("PLAIN_TEXT", "y")), read.value)
    }
}
