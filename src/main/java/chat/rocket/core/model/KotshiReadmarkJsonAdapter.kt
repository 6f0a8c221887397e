/*
 * Converts Readmark values to and from JSON objects with Moshi. roomId maps to the "rid" key, and
 * the nested lastRead value goes through a LastRead adapter taken from the Moshi instance at
 * construction. Reading accepts keys in any order and skips unknown ones. It fails only when "rid"
 * is missing or null; an absent lastRead stays null.
 */
package chat.rocket.core.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Token.NULL
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import se.ansman.kotshi.NamedJsonAdapter
import se.ansman.kotshi.KotshiUtils.appendNullableError

// region Kotshi JsonAdapter for Readmark
internal class KotshiReadmarkJsonAdapter(moshi: Moshi) : NamedJsonAdapter<Readmark>("KotshiJsonAdapter(Readmark)") {
  /**
   * Looked up once per adapter instance, so every toJson and fromJson call reuses it.
   */
  private val lastReadAdapter: JsonAdapter<LastRead> = moshi.adapter(LastRead::class.javaObjectType, Util.NO_ANNOTATIONS)

  override fun toJson(writer: JsonWriter, value_: Readmark?) {
    if (value_ == null) {
      writer.nullValue()
      return
    }

    writer.beginObject()
    writer.name("rid")
    writer.value(value_.roomId)
    writer.name("lastRead")
    lastReadAdapter.toJson(writer, value_.lastRead)
    writer.endObject()
  }

  override fun fromJson(reader: JsonReader): Readmark? {
    // A JSON null for the whole object yields a null Readmark instead of an exception.
    if (reader.peek() == NULL) return reader.nextNull<Readmark>()

    var array0: String? = null
    var array1: LastRead? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          if (reader.peek() != NULL) {
            array0 = reader.nextString()
          } else reader.skipValue()
        }
        1 -> {
          // There is no null check here, so whatever the LastRead adapter returns, including null,
          // becomes lastRead.
          array1 = lastReadAdapter.fromJson(reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Collect all missing required properties before failing
    var errorBuilder: StringBuilder? = null
    // Example: {"lastRead": {}} without "rid" consumes the whole object, then throws a
    // NullPointerException naming roomId.
    if (array0 == null) {
      errorBuilder = errorBuilder.appendNullableError("roomId")
    }
    if (errorBuilder != null) {
      throw NullPointerException(errorBuilder.toString())
    }
    var result = Readmark(
      roomId = array0!!,
      lastRead = array1
    )
    return result
  }

  private companion object {
    /**
     * selectName returns each key's position in this list, so reordering the keys would send
     * values into the wrong branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
      "rid",
      "lastRead"
    )
  }
}
// endregion
