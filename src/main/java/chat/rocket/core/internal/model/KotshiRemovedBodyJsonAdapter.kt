/*
 * Reads and writes RemovedBody, whose deletedSince, offset and count are JSON integers. Nothing is
 * mandatory when reading. Parsing tracks an isSet flag beside each value, builds RemovedBody with
 * its constructor defaults, then copies in only the fields whose keys appeared. An empty object {}
 * therefore yields the default instance.
 */
package chat.rocket.core.internal.model

import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter

import se.ansman.kotshi.NamedJsonAdapter

internal class KotshiRemovedBodyJsonAdapter() :
    NamedJsonAdapter<RemovedBody>("KotshiJsonAdapter(RemovedBody)") {
  override fun toJson(writer: JsonWriter, value: RemovedBody?) {
    if (value == null) {
      writer.nullValue()
      return
    }
    writer.beginObject()
    writer.name("deletedSince")
    writer.value(value.deletedSince)
    writer.name("offset")
    writer.value(value.offset)
    writer.name("count")
    writer.value(value.count)
    writer.endObject()
  }

  override fun fromJson(reader: JsonReader): RemovedBody? {
    if (reader.peek() == JsonReader.Token.NULL) {
      reader.nextNull<Nothing>()
      return null
    }
    reader.beginObject()
    // Each property needs both a value and a flag, because a null value alone cannot tell an
    // absent key from an explicit JSON null.
    var deletedSince_: Int? = null
    var deletedSince_isSet: Boolean = false
    var offset_: Int? = null
    var offset_isSet: Boolean = false
    var count_: Int? = null
    var count_isSet: Boolean = false
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // The flag is set even when the value is null. So {"offset":null} replaces the default
        // offset with null, while omitting offset keeps the default.
        0 -> {
          if (reader.peek() == JsonReader.Token.NULL) {
            reader.skipValue()
          } else {
            // nextInt throws when the value cannot be read as an Int, such as 1.5.
            deletedSince_ = reader.nextInt()
          }
          deletedSince_isSet = true
        }

        1 -> {
          if (reader.peek() == JsonReader.Token.NULL) {
            reader.skipValue()
          } else {
            offset_ = reader.nextInt()
          }
          offset_isSet = true
        }

        2 -> {
          if (reader.peek() == JsonReader.Token.NULL) {
            reader.skipValue()
          } else {
            count_ = reader.nextInt()
          }
          count_isSet = true
        }

        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    var result = RemovedBody(
    )
    // Properties absent from the JSON keep the constructor defaults
    result = result.copy(deletedSince = if (deletedSince_isSet) {
        deletedSince_
      } else {
        result.deletedSince
      },
      offset = if (offset_isSet) {
        offset_
      } else {
        result.offset
      },
      count = if (count_isSet) {
        count_
      } else {
        result.count
      })
    return result
  }

  companion object {
    private val options: JsonReader.Options = JsonReader.Options.of("deletedSince", "offset",
        "count")
  }
}
