/*
 * Converts Removed values to and from JSON, mapping id to "_id" and deletedAt to "_deletedAt";
 * deletedAt goes through a boxed Long adapter. Reading requires a non-null "_id". The object is
 * built from id alone, then copied with deletedAt only if that key appeared, so an absent key
 * keeps the constructor's default.
 */
package chat.rocket.core.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Token.NULL
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import se.ansman.kotshi.NamedJsonAdapter
import se.ansman.kotshi.KotshiUtils.appendNullableError

// region Kotshi JsonAdapter for Removed
internal class KotshiRemovedJsonAdapter(moshi: Moshi) : NamedJsonAdapter<Removed>("KotshiJsonAdapter(Removed)") {
  private val deletedAtAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaObjectType)

  override fun toJson(writer: JsonWriter, value_: Removed?) {
    if (value_ == null) {
      writer.nullValue()
      return
    }

    writer.beginObject()
    writer.name("_id")
    writer.value(value_.id)
    writer.name("_deletedAt")
    deletedAtAdapter.toJson(writer, value_.deletedAt)
    writer.endObject()
  }

  override fun fromJson(reader: JsonReader): Removed? {
    if (reader.peek() == NULL) return reader.nextNull<Removed>()

    var array0: String? = null
    var array1: Long? = null
    // Separates "key present" from "key absent". {"_id":"a","_deletedAt":null} sets deletedAt to
    // whatever the Long adapter returns for null, while {"_id":"a"} keeps Removed's default.
    var isSet1 = false

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          if (reader.peek() != NULL) {
            array0 = reader.nextString()
          } else reader.skipValue()
        }
        1 -> {
          // The flag is set whatever the token was, so a present key always overrides the default.
          array1 = deletedAtAdapter.fromJson(reader)
          isSet1 = true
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
    if (array0 == null) {
      errorBuilder = errorBuilder.appendNullableError("id")
    }
    if (errorBuilder != null) {
      throw NullPointerException(errorBuilder.toString())
    }
    var result = Removed(
      id = array0!!
    )
    return result.copy(
        deletedAt = if (isSet1) array1 else result.deletedAt
      )
  }

  private companion object {
    /**
     * Key positions 0 and 1 here are the indices matched in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
      "_id",
      "_deletedAt"
    )
  }
}
// endregion
