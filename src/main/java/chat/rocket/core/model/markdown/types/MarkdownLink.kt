/*
 * A link node whose value pairs a target with alt text. parseToType(string) sorts the text with
 * one regular expression and stores the result through fillMarkdownLinkValue. The reader and Gson
 * overloads copy an already structured value.
 */
package chat.rocket.core.model.markdown.types

import chat.rocket.core.model.markdown.MarkdownLinkValue
import chat.rocket.core.model.markdown.MarkdownTextValue
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import java.util.regex.Pattern

data class MarkdownLink(
        @get:JvmName("type") @set:JvmName("type") var type: String? = null,
        var value: MarkdownLinkValue? = null
) : BaseMarkdownType {
    override fun getType() = type
    override fun setType(str: String?) { type = str }

    override fun parseToJson(writer: JsonWriter) {
        writer.beginObject()
        writer.name("type").value(type)
        value?.jsonLinkValue("value", writer)
        writer.endObject()
    }

    override fun parseToType(reader: JsonReader) {
        value = MarkdownLinkValue().parsLinkValue(reader)
    }

    override fun parseToType(element: JsonElement) {
        value = Gson().fromJson(element, MarkdownLink::class.java).value
    }

    /**
     * The target and the label are both wrapped as PLAIN_TEXT values, and the label becomes a
     * one-item list.
     */
    private fun fillMarkdownLinkValue(href: String, text: String) {
        val value = MarkdownTextValue("PLAIN_TEXT", href)
        val alt = MarkdownTextValue("PLAIN_TEXT", text)
        this.value = MarkdownLinkValue(value, listOf(alt))
    }

    override fun parseToType(string: String) {
        // Alternatives in order: group 1 is [text](url) with the text in 2 and the url in 3, group
        // 4 an email address, group 7 an http, https or ftp URL, and group 9 a bare domain such as
        // example.com.
        val pattern = Pattern.compile("(\\[(.*)\\]\\((.*)\\))|(\\w+([\\.-]?\\w+)*@\\w+([\\.-]?\\w+)*\\.\\w{2,4})|((http|ftp|https):\\/\\/[\\w_-]+(?:(?:\\.[\\w_-]+)+)[\\w.,@?^=%&:\\/~+#-]*[\\w@?^=%&\\/~+#-])|((?<=\\s|^)(?!\\-)(?:(?:[a-zA-Z\\d][a-zA-Z\\d\\-]{0,61})?[a-zA-Z\\d]\\.){1,126}(?!\\d+)[a-zA-Z\\d]{1,63})")
        val result = pattern.toRegex().find(string)
        // Only the first match is used; with no match, value keeps its previous state.
        result?.let { matchResult ->
            if (matchResult.value == matchResult.groups[4]?.value) { //email
                // The whole input, not just the matched part, gets the mailto: prefix.
                fillMarkdownLinkValue("mailto:$string", string)
            } else if (matchResult.value == matchResult.groups[9]?.value) { // link without http or https
                fillMarkdownLinkValue("//$string", string)
            } else if (matchResult.value == matchResult.groups[1]?.value) {
                // For "[docs](example.com)" the target is "//example.com" and the label is "docs".
                fillMarkdownLinkValue("//${result.groupValues[3]}", result.groupValues[2])
            } else if (matchResult.value == matchResult.groups[7]?.value) {
                fillMarkdownLinkValue("$string", "$string")
            } else {
                fillMarkdownLinkValue("//$string", "$string")
            }
        }
    }
}
