/*
 * Reads and writes EncryptionV2 as a JSON object through Moshi's streaming API, following the same
 * flow as the Encryption adapter but without an iv field. fromJson stores matched names by their
 * OPTIONS position and skips unknown ones. It then requires key and keyId to be non-null before
 * building the value. toJson always writes key, keyId and method in that order.
 */
package chat.rocket.core.internal.model

import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import se.ansman.kotshi.KotshiUtils.appendNullableError
import se.ansman.kotshi.NamedJsonAdapter

class KotshiEncryptionV2JsonAdapter internal constructor(
) : NamedJsonAdapter<EncryptionV2>("KotshiJsonAdapter(EncryptionV2)") {
  override fun fromJson(reader: JsonReader): EncryptionV2? {
    if (reader.peek() == JsonReader.Token.NULL) {
      return reader.nextNull<EncryptionV2>()
    }

    var key: String? = null
    var keyId: String? = null
    var method: String? = null

    reader.beginObject()
    while (reader.hasNext()) {
      // The branch numbers are positions in OPTIONS, so reordering that list without changing
      // these branches would store values in the wrong fields.
      when (reader.selectName(OPTIONS)) {
        0 -> key = if (reader.peek() != JsonReader.Token.NULL) {
           reader.nextString()
        } else {
          reader.skipValue()
          null
        }
        1 -> keyId = if (reader.peek() != JsonReader.Token.NULL) {
           reader.nextString()
        } else {
          reader.skipValue()
          null
        }
        2 -> method = if (reader.peek() != JsonReader.Token.NULL) {
           reader.nextString()
        } else {
          reader.skipValue()
          null
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For {"method":"m"} both key and keyId are appended, giving one NullPointerException that
    // lists both names.
    var errorBuilder: StringBuilder? = null
    if (key == null) {
      errorBuilder = errorBuilder.appendNullableError("key")
    }
    if (keyId == null) {
      errorBuilder = errorBuilder.appendNullableError("keyId")
    }
    if (errorBuilder != null) {
      throw NullPointerException(errorBuilder.toString())
    }
    var result = EncryptionV2(
        key = key!!,
        keyId = keyId!!
    )
    // A null or absent method leaves the default that EncryptionV2's constructor supplies.
    if (method != null) result = result.copy(method = method)
    return result
  }

  override fun toJson(writer: JsonWriter, value: EncryptionV2?) {
    if (value == null) {
      writer.nullValue()
      return
    }
    writer.beginObject()
    writer.name("key")
    writer.value(value.key)
    writer.name("keyId")
    writer.value(value.keyId)
    writer.name("method")
    writer.value(value.method)
    writer.endObject()
  }

  companion object {
    private val OPTIONS: JsonReader.Options = JsonReader.Options.of(
      "key",
      "keyId",
      "method"
    )
  }
}
