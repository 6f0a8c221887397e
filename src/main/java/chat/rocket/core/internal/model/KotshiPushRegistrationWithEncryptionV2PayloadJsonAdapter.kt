/*
 * Converts PushRegistrationWithEncryptionV2Payload to and from a JSON object with the keys type,
 * value, appName and encryption. The nested encryption object is handed to a Moshi adapter for
 * EncryptionV2, which is obtained once at construction. Reading collects each key into a nullable
 * local and then requires value and encryption. It builds the result from the constructor and
 * afterwards copies in type and appName only when they were read.
 */
package chat.rocket.core.internal.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import se.ansman.kotshi.NamedJsonAdapter
import se.ansman.kotshi.KotshiUtils.appendNullableError

internal class KotshiPushRegistrationWithEncryptionV2PayloadJsonAdapter(
  moshi: Moshi
) : NamedJsonAdapter<PushRegistrationWithEncryptionV2Payload>("KotshiJsonAdapter(PushRegistrationWithEncryptionV2Payload)") {
  /**
   * Looked up once per adapter instance, so every read and write of encryption reuses the same
   * EncryptionV2 adapter.
   */
  private val encryptionV2Adapter: JsonAdapter<EncryptionV2> =
      moshi.adapter<EncryptionV2>(EncryptionV2::class.java, Util.NO_ANNOTATIONS)

  override fun toJson(writer: JsonWriter, value: PushRegistrationWithEncryptionV2Payload?) {
    if (value == null) {
      writer.nullValue()
      return
    }
    writer.beginObject()
    writer.name("type")
    writer.value(value.type)
    writer.name("value")
    writer.value(value.value)
    writer.name("appName")
    writer.value(value.appName)
    writer.name("encryption")
    encryptionV2Adapter.toJson(writer, value.encryption)
    writer.endObject()
  }

  override fun fromJson(reader: JsonReader): PushRegistrationWithEncryptionV2Payload? {
    if (reader.peek() == JsonReader.Token.NULL) {
      reader.nextNull<Nothing>()
      return null
    }
    reader.beginObject()
    var type_: String? = null
    var value_: String? = null
    var appName_: String? = null
    var encryption_: EncryptionV2? = null
    while (reader.hasNext()) {
      // selectName returns the index of the matched name in options, or -1 for an unknown key, so
      // the branch numbers must follow the order of names in options.
      when (reader.selectName(options)) {
        // A JSON null is consumed and ignored, so {"type":null} behaves like an absent type and
        // the constructor default survives. A later null for a repeated key also leaves an earlier
        // string in place.
        0 -> if (reader.peek() == JsonReader.Token.NULL) {
          reader.skipValue()
        } else {
          type_ = reader.nextString()
        }

        1 -> if (reader.peek() == JsonReader.Token.NULL) {
          reader.skipValue()
        } else {
          value_ = reader.nextString()
        }

        2 -> if (reader.peek() == JsonReader.Token.NULL) {
          reader.skipValue()
        } else {
          appName_ = reader.nextString()
        }

        3 -> encryption_ = encryptionV2Adapter.fromJson(reader)
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Both checks run before throwing, so one NullPointerException covers every missing required
    // name; an object holding only type reports value and encryption together.
    var missingProperty: StringBuilder? = null
    if (value_ == null) {
      missingProperty = missingProperty.appendNullableError("value")
    }
    if (encryption_ == null) {
      missingProperty = missingProperty.appendNullableError("encryption")
    }
    if (missingProperty != null) {
      throw NullPointerException(missingProperty.toString())
    }
    var result = PushRegistrationWithEncryptionV2Payload(
        value = value_!!,
        encryption = encryption_!!
    )
    // Absent optional properties keep the constructor defaults
    result = result.copy(type = type_ ?: result.type,
      appName = appName_ ?: result.appName)
    return result
  }

  companion object {
    private val options: JsonReader.Options = JsonReader.Options.of("type", "value", "appName",
        "encryption")
  }
}
