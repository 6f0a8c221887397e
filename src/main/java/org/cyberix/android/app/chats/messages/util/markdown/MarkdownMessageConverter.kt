/*
 * Turns a stored chat message into styled, clickable text for a TextView. getMarkdownList parses
 * the message on the IO scope, either from its markdown field or from the raw text, and hands the
 * block list to a callback. makeMarkdownText walks those blocks and fills a builder, with
 * addParagraph sending each inline element to a span helper. Callers get results only through
 * callbacks posted to the main thread, so the returned builder and the Boolean from isPlainText
 * are not the final answer. A mention becomes clickable only when a command map is passed in.
 */
package org.cyberix.android.app.chats.messages.util.markdown

import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.webkit.URLUtil
import android.widget.TextView

import androidx.core.text.HtmlCompat

import chat.rocket.core.internal.markdown.util.EmojiConverter
import chat.rocket.core.model.markdown.Markdown
import chat.rocket.core.model.markdown.types.MarkdownEmoji
import chat.rocket.core.model.markdown.types.MarkdownInline
import chat.rocket.core.model.markdown.types.MarkdownLink
import chat.rocket.core.model.markdown.types.MarkdownText
import chat.rocket.core.model.markdown.types.UnsupportedMarkdownType

import java.util.HashMap

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import org.cyberix.android.app.chats.db.converter.MarkdownConverter
import org.cyberix.android.app.chats.db.model.MessageEntity
import org.cyberix.android.app.chats.messages.payloads.MessagePayload
import org.cyberix.android.app.chats.messages.util.markdown.commands.MarkdownCommand
import org.cyberix.android.app.chats.messages.util.markdown.commands.MentionAllCommand
import org.cyberix.android.app.chats.messages.util.markdown.commands.MentionUserCommand
import org.cyberix.android.app.di.ScopeModule

private fun addHttp(link: String?): String? {
    return when {
        !URLUtil.isHttpUrl(link) && !URLUtil.isHttpsUrl(link) -> {
            if (link?.startsWith("//")!!) {
                "http:$link"
            } else {
                link
            }
        }
        else -> link
    }
}

fun addLineBreak(markdownString: SpannableStringBuilder) {
    markdownString.apply {
        append("\n")
    }
}

fun addParagraph(
    markdown: Markdown,
    markdownString: SpannableStringBuilder,
    mapCommands: HashMap<String, MarkdownCommand>?
) {
    // Elements are appended in order with no separator, so one paragraph forms one continuous run
    // of text.
    markdown.value!!.forEach {
        with(markdownString) {
            when (it) {
                is MarkdownLink -> {
                    append(linkToSpan(it))
                }
                is MarkdownText -> {
                    append(plainTextToSpan(it))
                }
                is MarkdownEmoji -> {
                    append(emojiToSpan(it))
                }
                is MarkdownInline -> {
                    append(inlineToSpan(it, mapCommands))
                }
                else -> {
                    append(unsupportedToSpan(it as UnsupportedMarkdownType))
                }
            }
        }
    }
}

private fun emojiToSpan(emoji: MarkdownEmoji): SpannableString {
    // A short code is tried first and converted to its Unicode character; if the converter knows
    // no match, the short code itself is shown. Without a short code the unicode field is used,
    // and if both are null the result is an empty span.
    return emoji.shortCode?.let { str ->
        val uniEmoji = EmojiConverter.emojiToUnicode(str)
        if (uniEmoji == null) {
            SpannableString(str)
        } else {
            SpannableString(uniEmoji)
        }
    } ?: emoji.unicode?.let { unicode ->
        SpannableString(unicode)
    } ?: SpannableString("")
}

/**
 * Заполняем, если в сообщении не только plain text, а с MD разметкой
 */
fun TextView.fillTextView(
    payload: MessagePayload,
    mapCommands: HashMap<String, MarkdownCommand>?
) {
    // The text is set later, inside the callback on the main thread, and not when this call
    // returns.
    makeMarkdownText(payload.messageEntity, mapCommands) {
        with(this@fillTextView) {
            text = SpannedString.valueOf(it)
        }
    }

    // Set right away so the link and mention spans react to taps once the text arrives.
    movementMethod = LinkMovementMethod.getInstance()
}

private fun getMarkdownList(
    entity: MessageEntity,
    callBack: (list: List<Markdown>) -> Unit
) {
    MarkdownConverter.instance.also {
        // The callback runs on the IO coroutine, so callers must switch to the main thread before
        // touching views. A null parse result becomes an empty list.
        ScopeModule.ioScope.launch {
            callBack(
                if (entity.md.isNullOrEmpty()) {
                    it.fromString(entity.message)
                } else {
                    it.toMarkdown(entity.md)
                } ?: emptyList()
            )
        }
    }
}

private fun inlineToSpan(
    inline: MarkdownInline,
    mapCommands: HashMap<String, MarkdownCommand>?
): SpannableString {
    return when (inline.type) {
        "INLINE_CODE" -> {
            SpannableString(inline.value?.value)
        }
        "CODE_LINE" -> SpannableString(inline.value?.value)
        "MENTION_USER",
        "MENTION_CHANNEL" -> {
            // Only mentions can become clickable; every other inline type shows its bare value.
            return mentionSpan(inline, mapCommands)
        }
        else -> SpannableString(inline.value?.value)
    }
}

fun isPlainText(
    payload: MessagePayload,
    onComplete: (isMd: Boolean) -> Unit
): Boolean {
    // The answer only arrives through onComplete. isPlain stays true for an empty list, or when no
    // block holds a PLAIN_TEXT element (a block with null value counts as true), and onComplete
    // gets its negation.
    getMarkdownList(payload.messageEntity) { list ->
        val isPlain = if (list.isNotEmpty()) {
            list.all { md ->
                md.value?.all { markdownType ->
                    markdownType.type != "PLAIN_TEXT"
                } ?: true
            }
        } else true
        ScopeModule.mainScope.launch {
            onComplete(!isPlain)
        }
    }
    // Always false, whatever the message holds.
    return false
}

private fun linkToSpan(markdownLink: MarkdownLink): Spanned {
    var description = ""
    markdownLink.value?.label?.forEach {
        description += it?.value
    }
    // The URL and the label are both HTML-encoded before they go into the anchor, so quotes or
    // angle brackets in them cannot break the markup that fromHtml turns into a link span.
    val url = TextUtils.htmlEncode(addHttp(markdownLink.value?.src?.value).toString())
    return HtmlCompat.fromHtml(
        "<a href=\"$url\">${TextUtils.htmlEncode(description)}</a>",
        HtmlCompat.FROM_HTML_MODE_COMPACT
    )
}

fun makeMarkdownText(
    messageEntity: MessageEntity,
    mapCommands: HashMap<String, MarkdownCommand>?,
    onComplete: (SpannableStringBuilder) -> Unit
): SpannableStringBuilder {
    // Returned while still empty; it is filled on the IO thread and is complete only when
    // onComplete runs.
    val markdownString = SpannableStringBuilder("")
    getMarkdownList(messageEntity) { list ->
        val hasRawBlock = list.any { it.type !in listOf("BIG_EMOJI", "PARAGRAPH", "LINE_BREAK") }
        // Any block type outside the three known ones makes the whole message show as raw text.
        if (hasRawBlock) {
            markdownString.append(messageEntity.message)
        } else list.forEach { md ->
            if (markdownString.isNotEmpty()) {
                // A separator goes before every block but the first. For PARAGRAPH "a",
                // LINE_BREAK, PARAGRAPH "b" the result is "a", then "\n\n", then "\n" followed by
                // "b", giving "a\n\n\nb".
                markdownString.append("\n")
            }
            when (md.type) {
                "BIG_EMOJI", "PARAGRAPH" -> {
                    addParagraph(
                        md,
                        markdownString,
                        mapCommands
                    )
                }
                "LINE_BREAK" -> {
                    addLineBreak(markdownString)
                }
                else -> {
                    // Any other block type shows the whole raw message once, in place of all blocks.
                    markdownString.append(messageEntity.message)
                }
            }
        }
        CoroutineScope(Dispatchers.Main).launch {
            onComplete(markdownString)
        }
    }
    return markdownString
}

private fun mentionClickableSpan(inline: MarkdownInline, span: ClickableSpan): SpannableString {
    val string = SpannableString("@${inline.value?.value}")
    // The span covers the whole text, including the "@".
    string.setSpan(span, 0, string.lastIndex + 1, string.getSpanFlags(string))
    return string
}

private fun mentionSpan(
    markdownInline: MarkdownInline,
    mapCommands: HashMap<String, MarkdownCommand>?
): SpannableString {
    return if (mapCommands == null) {
        // Without a command map the mention is plain text with no "@" prefix.
        SpannableString(markdownInline.value?.value)
    } else {
        mentionClickableSpan(
            markdownInline,
            when (markdownInline.value?.value) {
                "all" -> {
                    // "all" uses the command stored under the key "all"; every other name uses the
                    // "user" command. The map is read only when the span is tapped.
                    object : ClickableSpan() {
                        override fun onClick(widget: View) {
                            (mapCommands["all"] as MentionAllCommand).exec()
                        }
                    }
                }
                else -> {
                    object : ClickableSpan() {
                        override fun onClick(widget: View) {
                            (mapCommands["user"] as MentionUserCommand)
                                .also {
                                    // The user name is set on the shared command just before exec
                                    // runs.
                                    it.userName = markdownInline.value?.value.toString()
                                }.exec()
                        }
                    }
                }
            }
        )
    }
}

private fun plainTextToSpan(markdownText: MarkdownText): SpannableString {
    return SpannableString(markdownText.value)
}

private fun unsupportedToSpan(unsupportedType: UnsupportedMarkdownType): SpannableString {
    return SpannableString(unsupportedType.value)
}
