/*
 * Converts Encryption values to and from JSON objects using Moshi's streaming reader and writer.
 * fromJson matches each property name against OPTIONS and keeps the last value seen for each one.
 * It skips unknown names. Only after the object closes does it check that key, iv and keyId are
 * all non-null. toJson writes all four properties in a fixed order.
 */
package chat.rocket.core.internal.model

import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import se.ansman.kotshi.KotshiUtils.appendNullableError
import se.ansman.kotshi.NamedJsonAdapter

class KotshiEncryptionJsonAdapter internal constructor(
) : NamedJsonAdapter<Encryption>("KotshiJsonAdapter(Encryption)") {
  override fun fromJson(reader: JsonReader): Encryption? {
    if (reader.peek() == JsonReader.Token.NULL) {
      return reader.nextNull<Encryption>()
    }

    var key: String? = null
    var iv: String? = null
    var keyId: String? = null
    var method: String? = null

    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns the name's position in OPTIONS or -1, so these branch numbers must stay
      // in the same order as the OPTIONS list.
      when (reader.selectName(OPTIONS)) {
        // An explicit JSON null is consumed and stored as null, so a null key fails the required
        // check below just as an absent one does.
        0 -> key = if (reader.peek() != JsonReader.Token.NULL) {
           reader.nextString()
        } else {
          reader.skipValue()
          null
        }
        1 -> iv = if (reader.peek() != JsonReader.Token.NULL) {
           reader.nextString()
        } else {
          reader.skipValue()
          null
        }
        2 -> keyId = if (reader.peek() != JsonReader.Token.NULL) {
           reader.nextString()
        } else {
          reader.skipValue()
          null
        }
        3 -> method = if (reader.peek() != JsonReader.Token.NULL) {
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
    // Missing fields are collected into one message: for {"key":"k","keyId":null} both iv and
    // keyId are appended, and a single NullPointerException names both.
    var errorBuilder: StringBuilder? = null
    if (key == null) {
      errorBuilder = errorBuilder.appendNullableError("key")
    }
    if (iv == null) {
      errorBuilder = errorBuilder.appendNullableError("iv")
    }
    if (keyId == null) {
      errorBuilder = errorBuilder.appendNullableError("keyId")
    }
    if (errorBuilder != null) {
      throw NullPointerException(errorBuilder.toString())
    }
    var result = Encryption(
        key = key!!,
        iv = iv!!,
        keyId = keyId!!
    )
    // method is left out of the constructor call, so Encryption's own default stays whenever the
    // JSON has no usable method.
    if (method != null) result = result.copy(method = method)
    return result
  }

  override fun toJson(writer: JsonWriter, value: Encryption?) {
    if (value == null) {
      writer.nullValue()
      return
    }
    writer.beginObject()
    writer.name("key")
    writer.value(value.key)
    writer.name("iv")
    writer.value(value.iv)
    writer.name("keyId")
    writer.value(value.keyId)
    writer.name("method")
    writer.value(value.method)
    writer.endObject()
  }

  companion object {
    private val OPTIONS: JsonReader.Options = JsonReader.Options.of(
      "key",
      "iv",
      "keyId",
      "method"
    )
  }
}
