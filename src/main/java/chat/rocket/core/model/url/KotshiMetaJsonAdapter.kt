/*
 * Converts a JSON object to and from a Meta value with Moshi's streaming reader and writer.
 * fromJson matches keys against the shared options table, hands the raw map to a nested map
 * adapter and skips unknown keys. It then builds Meta from raw alone and overlays each string
 * field seen in the input. toJson writes all five keys in a fixed order, delegating raw back to
 * the same map adapter.
 */
package chat.rocket.core.model.url

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.Types as XmlUtils

import se.ansman.kotshi.NamedJsonAdapter
import se.ansman.kotshi.KotshiUtils.appendNullableError

class KotshiMetaJsonAdapter(
  moshi: Moshi
) : NamedJsonAdapter<Meta>("KotshiJsonAdapter(Meta)") {
  /**
   * Builds the parameterized Map<String, String> type so a single adapter serves raw in both
   * directions.
   */
  private val stringStringMapAdapter: JsonAdapter<Map<String, String>> = moshi.adapter(XmlUtils.newParameterizedType(
      MutableMap::class.java, String::class.java, String::class.java))

  override fun fromJson(reader: JsonReader): Meta? {
    if (reader.peek() == JsonReader.Token.NULL) {
      // A top-level JSON null yields a null Meta instead of failing in beginObject.
      return reader.nextNull<Any>() as Meta?
    }
    var title: String? = null
    var description: String? = null
    var text: String? = null
    var imageUrl: String? = null
    var raw: Map<String, String>? = null
    // The flags separate an explicit JSON null from an absent key: for {"title":null} title stays
    // null but title_isSet is true, so the copy below writes null rather than keeping the
    // constructor default.
    var title_isSet = false
    var description_isSet = false
    var text_isSet = false
    var imageUrl_isSet = false
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns the key's index in options, or -1 for a key not listed there.
      when (reader.selectName(options)) {
        0 -> {
          if (reader.peek() == JsonReader.Token.NULL) {
            reader.skipValue()
          } else {
            title = reader.nextString()
          }
          title_isSet = true
        }
        1 -> {
          if (reader.peek() == JsonReader.Token.NULL) {
            reader.skipValue()
          } else {
            description = reader.nextString()
          }
          description_isSet = true
        }
        2 -> {
          if (reader.peek() == JsonReader.Token.NULL) {
            reader.skipValue()
          } else {
            text = reader.nextString()
          }
          text_isSet = true
        }
        3 -> {
          if (reader.peek() == JsonReader.Token.NULL) {
            reader.skipValue()
          } else {
            imageUrl = reader.nextString()
          }
          imageUrl_isSet = true
        }
        4 -> {
          // No null check here; a null result is rejected by the raw check after the loop.
          raw = stringStringMapAdapter.fromJson(reader)
        }
        -1 -> {
          // Both the name and its value must be consumed so the reader stays aligned on the next
          // key.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    var errorBuilder: StringBuilder? = null
    // Meta has no default for raw, so a missing or null raw ends in a NullPointerException naming
    // the field.
    if (raw == null) {
      errorBuilder = errorBuilder.appendNullableError("raw")
    }
    if (errorBuilder != null) {
      throw NullPointerException(errorBuilder.toString())
    }
    // Constructing with raw only lets every string field start at its constructor default before
    // the overlay.
    val result = Meta(
    raw = raw!!
    )
    // Properties absent from the JSON keep the constructor defaults
    return result.copy(title = if (title_isSet) title else result.title,
    description = if (description_isSet) description else result.description,
    text = if (text_isSet) text else result.text,
    imageUrl = if (imageUrl_isSet) imageUrl else result.imageUrl            )
  }

  override fun toJson(writer: JsonWriter, value: Meta?) {
    if (value == null) {
      writer.nullValue()
      return
    }
    writer.beginObject()
    writer.name("title")
    writer.value(value.title)
    writer.name("description")
    writer.value(value.description)
    writer.name("text")
    writer.value(value.text)
    writer.name("imageUrl")
    writer.value(value.imageUrl)
    writer.name("raw")
    stringStringMapAdapter.toJson(writer, value.raw)
    writer.endObject()
  }

  companion object {
    private val options: JsonReader.Options = JsonReader.Options.of("title", "description", "text", "imageUrl", "raw")
  }
}
