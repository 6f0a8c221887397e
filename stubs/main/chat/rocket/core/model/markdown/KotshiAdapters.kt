// Stand-ins for generated Kotshi adapters that the checkout lacks (see ReflectiveJsonAdapter); not the real thing.
package chat.rocket.core.model.markdown

import chat.rocket.core.internal.ReflectiveJsonAdapter
import chat.rocket.core.internal.markdown.MarkdownAdapter
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/** Paragraphs go through the vendored [MarkdownAdapter], which picks each element's type. */
class KotshiMarkdownJsonAdapter(@Suppress("UNUSED_PARAMETER") moshi: Moshi) : JsonAdapter<Markdown>() {
    private val delegate = MarkdownAdapter(null)
    override fun fromJson(reader: JsonReader) = delegate.fromJson(reader)
    override fun toJson(writer: JsonWriter, value: Markdown?) = delegate.toJson(writer, value)
}
class KotshiMarkdownLinkValueJsonAdapter(moshi: Moshi) : ReflectiveJsonAdapter<MarkdownLinkValue>(MarkdownLinkValue::class.java, moshi)
class KotshiMarkdownTextValueJsonAdapter : ReflectiveJsonAdapter<MarkdownTextValue>(MarkdownTextValue::class.java)
