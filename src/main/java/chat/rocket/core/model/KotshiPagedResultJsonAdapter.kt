/*
 * Converts between JSON objects and PagedResult<T> for any element type T. The adapter for T is
 * resolved once from the Moshi instance, using the first entry of the type arguments passed in.
 * fromJson reads "result", "total" and "offset" in any order and skips other keys. It rejects the
 * object if any of the three is absent or null. toJson writes the same three keys in a fixed
 * order.
 */
package chat.rocket.core.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import java.lang.reflect.Type

import se.ansman.kotshi.NamedJsonAdapter
import se.ansman.kotshi.KotshiUtils.appendNullableError

class KotshiPagedResultJsonAdapter<T>(moshi: Moshi, types: Array<out Type>) :
    NamedJsonAdapter<PagedResult<T>>("KotshiJsonAdapter(PagedResult)") {
  private companion object {
    private val options: JsonReader.Options = JsonReader.Options.of(
        "result", "total", "offset")
  }

  /**
   * types[0] is the type argument for T, for example List<String> for PagedResult<List<String>>.
   * An empty array makes construction throw on this index.
   */
  private val tAdapter: JsonAdapter<T> = moshi.adapter(types[0])

  @Suppress("MemberVisibilityCanBePrivate")
  override fun fromJson(reader: JsonReader): PagedResult<T>? {
    if (reader.peek() == JsonReader.Token.NULL) {
      reader.nextNull<Unit>()
      return null
    }

    reader.beginObject()
    var result: T? = null
    var total: Long? = null
    var offset: Long? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // Delegating to tAdapter lets result be any shape that T's adapter can read. A JSON null
          // here leaves result null and fails the check below.
          result = tAdapter.fromJson(reader)
        }
        1 -> {
          total = if (reader.peek() == JsonReader.Token.NULL) {
            reader.skipValue()
            null
          } else {
            reader.nextLong()
          }
        }
        2 -> {
          offset = if (reader.peek() == JsonReader.Token.NULL) {
            reader.skipValue()
            null
          } else {
            reader.nextLong()
          }
        }
      }
    }
    reader.endObject()
    // All three names are collected before throwing, so {"result":[]} reports both total and
    // offset in one NullPointerException.
    var missingProperties: StringBuilder? = null
    if (result == null) {
      missingProperties = missingProperties.appendNullableError("result")
    }
    if (total == null) {
      missingProperties = missingProperties.appendNullableError("total")
    }
    if (offset == null) {
      missingProperties = missingProperties.appendNullableError("offset")
    }
    if (missingProperties != null) {
      throw NullPointerException(missingProperties.toString())
    }
    return PagedResult(
      result = result!!,
      total = total!!,
      offset = offset!!
    )
  }

  @Suppress("MemberVisibilityCanBePrivate")
  override fun toJson(writer: JsonWriter, value: PagedResult<T>?) {
    if (value == null) {
      writer.nullValue()
      return
    }

    writer.beginObject()
    writer.name("result")
    tAdapter.toJson(writer, value.result)

    writer.name("total")
    writer.value(value.total)

    writer.name("offset")
    writer.value(value.offset)

    writer.endObject()
  }
}
