/*
 * Room type converters between lists of Markdown and strings: lists are written out as plain Gson
 * JSON, while strings are read back either by MarkdownFactory parsing or by Gson with a custom
 * adapter.
 */
package org.cyberix.android.app.chats.db.converter

import androidx.room.TypeConverter

import chat.rocket.core.internal.markdown.MarkdownFactory
import chat.rocket.core.internal.markdown.MarkdownTypeFactory
import chat.rocket.core.model.markdown.Markdown
import chat.rocket.core.model.markdown.types.BaseMarkdownType

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken

class MarkdownConverter private constructor() {
    private val markdownFactory = MarkdownFactory()

    @TypeConverter
    fun fromMarkdown(markdown: List<Markdown>): String =
        Gson().toJson(markdown)

    @TypeConverter
    fun fromString(string: String): List<Markdown> =
        markdownFactory.createMarkdowns(string)

    @TypeConverter
    fun toMarkdown(markdown: String?): List<Markdown>? =
        markdown?.isEmpty()?.takeIf { !it }?.let {
            // getParameterized builds the List<Markdown> type at runtime, since Gson can't see the
            // element type of a plain List class.
            val listType =
                TypeToken.getParameterized(List::class.java, Markdown::class.java).type
            GsonBuilder()
                .registerTypeAdapter(
                    BaseMarkdownType::class.java,
                    BaseMarkdownTypeAdapter(MarkdownTypeFactory()))
                .create()
                .fromJson(markdown, listType)
        }

    companion object {
        val instance: MarkdownConverter = MarkdownConverter()
    }
}
