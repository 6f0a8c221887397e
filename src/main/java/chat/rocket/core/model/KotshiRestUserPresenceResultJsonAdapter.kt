/*
 * Converts RestUserPresenceResult to and from a JSON object with the keys users, full and success.
 * Reading accepts the keys in any order. Writing puts them in a fixed order. The users list is
 * passed to a Moshi list adapter that is built once in the constructor, and the two booleans are
 * read directly. When reading, every missing key is gathered first, and one NullPointerException
 * then names all of them.
 */
package chat.rocket.core.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

import se.ansman.kotshi.NamedJsonAdapter
import se.ansman.kotshi.KotshiUtils.appendNullableError

class KotshiRestUserPresenceResultJsonAdapter(
  moshi: Moshi
) : NamedJsonAdapter<RestUserPresenceResult>("KotshiJsonAdapter(RestUserPresenceResult)") {
  /**
   * Built once from the Moshi passed in, so each Myself element is parsed by whatever adapter that
   * Moshi resolves for Myself.
   */
  private val myselfListAdapter: JsonAdapter<List<Myself>> = moshi.adapter(Types.newParameterizedType(List::class.java, Myself::class.java))

  @Suppress("DEPRECATION")
  override fun fromJson(reader: JsonReader): RestUserPresenceResult? {
    if (reader.peek() == JsonReader.Token.NULL) {
      return reader.nextNull()
    }

    reader.beginObject()
    var users: List<Myself>? = null
    // The false here is only a placeholder. fullSet and successSet record whether the key was
    // present, because false is also a real value and cannot mark absence.
    var full: Boolean = false
    var fullSet = false
    var success: Boolean = false
    var successSet = false
    while (reader.hasNext()) {
      // selectName returns the key's index in options, or -1 for an unrecognised key, so these
      // branch numbers must follow the order of the names listed there.
      when (reader.selectName(options)) {
        0 -> {
          users = myselfListAdapter.fromJson(reader)
        }
        1 -> when {
          // A JSON null is skipped and leaves fullSet false. So {"full": null} fails exactly like
          // a missing full key.
          reader.peek() != JsonReader.Token.NULL -> {
            full = reader.nextBoolean()
            fullSet = true
          }
          else -> reader.skipValue()
        }
        2 -> when {
          reader.peek() != JsonReader.Token.NULL -> {
            success = reader.nextBoolean()
            successSet = true
          }
          else -> reader.skipValue()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    var stringBuilder: StringBuilder? = null
    if (users == null) {
      stringBuilder = stringBuilder.appendNullableError("users")
    }
    // Errors are collected before anything is thrown. A body lacking both users and success
    // therefore reports both names in a single message.
    if (fullSet == false) {
      stringBuilder = stringBuilder.appendNullableError("full")
    }
    if (successSet == false) {
      stringBuilder = stringBuilder.appendNullableError("success")
    }
    if (stringBuilder != null) {
      throw NullPointerException(stringBuilder.toString())
    }
    val result = RestUserPresenceResult(
        users = users!!,
        full = full,
        success = success
    )
    return result
  }

  override fun toJson(writer: JsonWriter, value: RestUserPresenceResult?) {
    if (value == null) {
      writer.nullValue()
      return
    }

    writer.beginObject()
    writer.name("users")
    myselfListAdapter.toJson(writer, value.users)
    writer.name("full")
    writer.value(value.full)
    writer.name("success")
    writer.value(value.success)
    writer.endObject()
  }

  private companion object {
    private val options: JsonReader.Options = JsonReader.Options.of("users", "full", "success")
  }
}
