/*
 * Converts MethodCallPayload to and from a JSON object whose single property, message, is
 * required. fromJson reads message and skips any other names. It throws a NullPointerException
 * naming message if that property was absent or null. toJson writes the one property.
 */
package chat.rocket.core.internal.model

import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import se.ansman.kotshi.KotshiUtils.appendNullableError
import se.ansman.kotshi.NamedJsonAdapter

class KotshiMethodCallPayloadJsonAdapter internal constructor(
) : NamedJsonAdapter<MethodCallPayload>("KotshiJsonAdapter(MethodCallPayload)") {
  override fun fromJson(reader: JsonReader): MethodCallPayload? {
    if (reader.peek() == JsonReader.Token.NULL) {
      return reader.nextNull<MethodCallPayload>()
    }

    var message: String? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(OPTIONS)) {
        // A JSON null is consumed here but still counts as missing in the check below.
        0 -> message = if (reader.peek() != JsonReader.Token.NULL) {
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
    // For {} or {"message":null} the builder gets "message" and the exception is thrown before
    // construction, so the !! below is reached only with a value.
    var errorBuilder: StringBuilder? = null
    if (message == null) {
      errorBuilder = errorBuilder.appendNullableError("message")
    }
    if (errorBuilder != null) {
      throw NullPointerException(errorBuilder.toString())
    }
    var result = MethodCallPayload(
        message = message!!
    )
    return result
  }

  override fun toJson(writer: JsonWriter, value: MethodCallPayload?) {
    if (value == null) {
      writer.nullValue()
      return
    }
    writer.beginObject()
    writer.name("message")
    writer.value(value.message)
    writer.endObject()
  }

  companion object {
    private val OPTIONS: JsonReader.Options = JsonReader.Options.of(
      "message"
    )
  }
}
