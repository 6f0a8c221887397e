/*
 * Serializes RestUserResult as an object holding a user and a success boolean, and parses that
 * shape back; the user is written by Moshi's adapter for Myself. Both properties are required.
 * After reading the object, the adapter throws one NullPointerException covering user and success
 * if either was absent or null. Only otherwise does it call the constructor with the two values in
 * positional order.
 */
package chat.rocket.core.internal.model

import chat.rocket.core.model.Myself

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import se.ansman.kotshi.NamedJsonAdapter
import se.ansman.kotshi.KotshiUtils.appendNullableError

internal class KotshiRestUserResultJsonAdapter(
  moshi: Moshi
) : NamedJsonAdapter<RestUserResult>("KotshiJsonAdapter(RestUserResult)") {
  private val myselfAdapter: JsonAdapter<Myself> =
      moshi.adapter<Myself>(Myself::class.java, Util.NO_ANNOTATIONS)

  override fun toJson(writer: JsonWriter, value: RestUserResult?) {
    if (value == null) {
      writer.nullValue()
      return
    }
    writer.beginObject()
    writer.name("user")
    myselfAdapter.toJson(writer, value.user)
    writer.name("success")
    writer.value(value.success)
    writer.endObject()
  }

  override fun fromJson(reader: JsonReader): RestUserResult? {
    if (reader.peek() == JsonReader.Token.NULL) {
      reader.nextNull<Nothing>()
      return null
    }
    reader.beginObject()
    // The locals are declared in a different order from the JSON keys; what matters is that
    // options maps user to 0 and success to 1.
    var success_: Boolean? = null
    var user_: Myself? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> user_ = myselfAdapter.fromJson(reader)
        // A null success is skipped, so {"user":{...},"success":null} fails the required check
        // just as if success were missing.
        1 -> if (reader.peek() == JsonReader.Token.NULL) {
          reader.skipValue()
        } else {
          success_ = reader.nextBoolean()
        }

        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    var missingProperty: StringBuilder? = null
    if (user_ == null) {
      missingProperty = missingProperty.appendNullableError("user")
    }
    if (success_ == null) {
      missingProperty = missingProperty.appendNullableError("success")
    }
    if (missingProperty != null) {
      throw NullPointerException(missingProperty.toString())
    }
    // The order matches the constructor's parameters: user first, then success.
    var result = RestUserResult(
        user_!!,
        success_!!
    )
    return result
  }

  companion object {
    private val options: JsonReader.Options = JsonReader.Options.of("user", "success")
  }
}
