/*
 * Maps PushUnregistrationPayload to a JSON object holding a single token string, and back. Reading
 * skips unknown keys and treats a null token like a missing one. It throws NullPointerException
 * when no token string was read, so a successful read always yields a payload with a token.
 */
package chat.rocket.core.internal.model

import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter

import se.ansman.kotshi.NamedJsonAdapter
import se.ansman.kotshi.KotshiUtils.appendNullableError

internal class KotshiPushUnregistrationPayloadJsonAdapter() :
    NamedJsonAdapter<PushUnregistrationPayload>("KotshiJsonAdapter(PushUnregistrationPayload)") {
  override fun toJson(writer: JsonWriter, value: PushUnregistrationPayload?) {
    if (value == null) {
      writer.nullValue()
      return
    }
    writer.beginObject()
    writer.name("token")
    writer.value(value.token)
    writer.endObject()
  }

  override fun fromJson(reader: JsonReader): PushUnregistrationPayload? {
    if (reader.peek() == JsonReader.Token.NULL) {
      reader.nextNull<Nothing>()
      return null
    }
    reader.beginObject()
    var token_: String? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // Null is skipped rather than stored, so {"token":null} ends in the missing-property error
        // below.
        0 -> if (reader.peek() == JsonReader.Token.NULL) {
          reader.skipValue()
        } else {
          token_ = reader.nextString()
        }

        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    var missingProperty: StringBuilder? = null
    if (token_ == null) {
      missingProperty = missingProperty.appendNullableError("token")
    }
    if (missingProperty != null) {
      throw NullPointerException(missingProperty.toString())
    }
    var result = PushUnregistrationPayload(
        token_!!
    )
    return result
  }

  companion object {
    private val options: JsonReader.Options = JsonReader.Options.of("token")
  }
}
