/*
 * Reads and writes UnsupportedMarkdownType as a JSON object with string fields "type" and "value"
 * through Moshi. fromJson matches keys against the shared options table, skips unknown ones and
 * overlays what it read onto a default instance.
 */
package chat.rocket.core.model.markdown.types

import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import se.ansman.kotshi.NamedJsonAdapter

@Suppress("DEPRECATION")
internal class KotshiUnsupportedMarkdownTypeJsonAdapter : NamedJsonAdapter<UnsupportedMarkdownType>("KotshiJsonAdapter(UnsupportedMarkdownType)") {
  override fun fromJson(reader: JsonReader): UnsupportedMarkdownType? {
    if (reader.peek() == JsonReader.Token.NULL) {
      reader.nextNull<Unit>()
      return null
    }
    reader.beginObject()

    // Found flags tell a missing key from an explicit JSON null: a missing key keeps the default
    // from UnsupportedMarkdownType(), an explicit null sets null.
    var typeFound = 0
    var typeValue : String? = null
    var valueFound = 0
    var valueValue : String? = null

    loop@ while (reader.hasNext()) {
      // selectName gives the index in options: 0 for "type", 1 for "value", -1 for any other name.
      val name = reader.selectName(options)
      when (name) {
        0 -> {
          typeFound = 1
          typeValue = if (reader.peek() == JsonReader.Token.NULL) reader.nextNull() else reader.nextString()
        }

        1 -> {
          valueFound = 1
          valueValue = if (reader.peek() == JsonReader.Token.NULL) reader.nextNull() else reader.nextString()
        }

        -1 -> {
          // Unknown keys are dropped with their values so the reader stays aligned for the next
          // name.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    val result = UnsupportedMarkdownType()
    return result.copy(
        type = if (typeFound == 0) result.type else typeValue,
        value = if (valueFound == 0) result.value else valueValue)
  }

  override fun toJson(writer: JsonWriter, value: UnsupportedMarkdownType?) {
    if (value == null) {
      writer.nullValue()
      return
    }
    writer.beginObject()
    writer.name("type")
    writer.value(value.type)
    writer.name("value")
    writer.value(value.value)
    writer.endObject()
  }

  companion object {
    private val options = JsonReader.Options.of("type", "value")
  }
}
