/*
 * Converts OauthData, a pair of credentialToken and credentialSecret strings, to and from a JSON
 * object. fromJson reads both fields by their OPTIONS position and skips any other name. It
 * refuses to build a value unless both fields are non-null. toJson writes them in the same order
 * as OPTIONS.
 */
package chat.rocket.core.internal.model

import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import se.ansman.kotshi.KotshiUtils.appendNullableError
import se.ansman.kotshi.NamedJsonAdapter

class KotshiOauthDataJsonAdapter internal constructor(
) : NamedJsonAdapter<OauthData>("KotshiJsonAdapter(OauthData)") {
  override fun fromJson(reader: JsonReader): OauthData? {
    if (reader.peek() == JsonReader.Token.NULL) {
      return reader.nextNull<OauthData>()
    }

    var credentialToken: String? = null
    var credentialSecret: String? = null

    reader.beginObject()
    while (reader.hasNext()) {
      // Position 0 is credentialToken and position 1 is credentialSecret, matching the order of
      // the OPTIONS list.
      when (reader.selectName(OPTIONS)) {
        0 -> credentialToken = if (reader.peek() != JsonReader.Token.NULL) {
           reader.nextString()
        } else {
          reader.skipValue()
          null
        }
        1 -> credentialSecret = if (reader.peek() != JsonReader.Token.NULL) {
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
    // For {"credentialToken":"t"} only credentialSecret is appended, so the exception names just
    // that property; the !! calls below run only when both fields are set.
    var errorBuilder: StringBuilder? = null
    if (credentialToken == null) {
      errorBuilder = errorBuilder.appendNullableError("credentialToken")
    }
    if (credentialSecret == null) {
      errorBuilder = errorBuilder.appendNullableError("credentialSecret")
    }
    if (errorBuilder != null) {
      throw NullPointerException(errorBuilder.toString())
    }
    var result = OauthData(
        credentialToken = credentialToken!!,
        credentialSecret = credentialSecret!!
    )
    return result
  }

  override fun toJson(writer: JsonWriter, value: OauthData?) {
    if (value == null) {
      writer.nullValue()
      return
    }
    writer.beginObject()
    writer.name("credentialToken")
    writer.value(value.credentialToken)
    writer.name("credentialSecret")
    writer.value(value.credentialSecret)
    writer.endObject()
  }

  companion object {
    private val OPTIONS: JsonReader.Options = JsonReader.Options.of(
      "credentialToken",
      "credentialSecret"
    )
  }
}
