/*
 * Converts ForgotPasswordPayload to and from a JSON object that holds only email. Unlike the other
 * adapters here, it checks nothing after reading. An empty object, a null email or an object with
 * only unknown names all give a payload whose email is null.
 */
package chat.rocket.core.internal.model

import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import se.ansman.kotshi.NamedJsonAdapter

internal class KotshiForgotPasswordPayloadJsonAdapter internal constructor(
) : NamedJsonAdapter<ForgotPasswordPayload>("KotshiJsonAdapter(ForgotPasswordPayload)") {
  override fun fromJson(reader: JsonReader): ForgotPasswordPayload? {
    if (reader.peek() == JsonReader.Token.NULL) {
      return reader.nextNull<ForgotPasswordPayload>()
    }

    var email: String? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(OPTIONS)) {
        0 -> email = if (reader.peek() != JsonReader.Token.NULL) {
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
    // email is passed as read, so it may be null at this point.
    var result = ForgotPasswordPayload(
        email = email
    )
    return result
  }

  override fun toJson(writer: JsonWriter, value: ForgotPasswordPayload?) {
    if (value == null) {
      writer.nullValue()
      return
    }
    writer.beginObject()
    writer.name("email")
    // A null email goes through writer.value, which writes null or drops the name depending on the
    // writer's serializeNulls setting.
    writer.value(value.email)
    writer.endObject()
  }

  companion object {
    private val OPTIONS: JsonReader.Options = JsonReader.Options.of(
      "email"
    )
  }
}
