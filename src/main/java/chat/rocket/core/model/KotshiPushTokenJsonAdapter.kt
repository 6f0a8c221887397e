/*
 * Reads and writes PushToken as a JSON object, matching six keys by position in a fixed options
 * table and skipping any other key. Strings and the enabled flag are read straight from the
 * reader. createdAt and updatedAt go through whatever adapter the Moshi instance holds for a boxed
 * Long. Once the object ends, id, appName, userId and enabled must all be present and non-null,
 * while the two timestamps may stay null. toJson writes all six keys in the order of the options
 * table.
 */
package chat.rocket.core.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import se.ansman.kotshi.NamedJsonAdapter
import se.ansman.kotshi.KotshiUtils.appendNullableError

class KotshiPushTokenJsonAdapter(moshi: Moshi) :
    NamedJsonAdapter<PushToken>("KotshiJsonAdapter(PushToken)") {
  private companion object {
    private val options: JsonReader.Options = JsonReader.Options.of(
        "_id", "appName", "userId", "enabled", "createdAt", "updatedAt")
  }

  /**
   * Long::class.javaObjectType asks Moshi for the boxed java.lang.Long type, so this adapter can
   * return and accept null for the optional timestamps.
   */
  private val iSO8601DateLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType)

  @Suppress("MemberVisibilityCanBePrivate")
  override fun fromJson(reader: JsonReader): PushToken? {
    if (reader.peek() == JsonReader.Token.NULL) {
      reader.nextNull<Unit>()
      return null
    }

    reader.beginObject()
    var id: String? = null
    var appName: String? = null
    var userId: String? = null
    var enabled: Boolean? = null
    var createdAt: Long? = null
    var updatedAt: Long? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          id = if (reader.peek() == JsonReader.Token.NULL) {
            reader.skipValue()
            null
          } else {
            reader.nextString()
          }
        }
        1 -> {
          appName = if (reader.peek() == JsonReader.Token.NULL) {
            reader.skipValue()
            null
          } else {
            reader.nextString()
          }
        }
        2 -> {
          userId = if (reader.peek() == JsonReader.Token.NULL) {
            reader.skipValue()
            null
          } else {
            reader.nextString()
          }
        }
        3 -> {
          // A JSON null for enabled is accepted here but then fails the required check, so it has
          // the same effect as an absent key.
          enabled = if (reader.peek() == JsonReader.Token.NULL) {
            reader.skipValue()
            null
          } else {
            reader.nextBoolean()
          }
        }
        4 -> {
          createdAt = iSO8601DateLongAdapter.fromJson(reader)
        }
        5 -> {
          updatedAt = iSO8601DateLongAdapter.fromJson(reader)
        }
      }
    }
    reader.endObject()
    // Names pile up in check order, so a body with only "_id" reports appName, userId and enabled
    // together.
    var missingProperties: StringBuilder? = null
    if (id == null) {
      missingProperties = missingProperties.appendNullableError("id")
    }
    if (appName == null) {
      missingProperties = missingProperties.appendNullableError("appName")
    }
    if (userId == null) {
      missingProperties = missingProperties.appendNullableError("userId")
    }
    if (enabled == null) {
      missingProperties = missingProperties.appendNullableError("enabled")
    }
    if (missingProperties != null) {
      throw NullPointerException(missingProperties.toString())
    }
    return PushToken(
      id = id!!,
      appName = appName!!,
      userId = userId!!,
      enabled = enabled!!,
      createdAt = createdAt,
      updatedAt = updatedAt
    )
  }

  @Suppress("MemberVisibilityCanBePrivate")
  override fun toJson(writer: JsonWriter, value: PushToken?) {
    if (value == null) {
      writer.nullValue()
      return
    }

    writer.beginObject()
    writer.name("_id")
    writer.value(value.id)

    writer.name("appName")
    writer.value(value.appName)

    writer.name("userId")
    writer.value(value.userId)

    writer.name("enabled")
    writer.value(value.enabled)

    writer.name("createdAt")
    // Timestamps are written through the same adapter that reads them, which keeps the round trip
    // symmetric.
    iSO8601DateLongAdapter.toJson(writer, value.createdAt)

    writer.name("updatedAt")
    iSO8601DateLongAdapter.toJson(writer, value.updatedAt)

    writer.endObject()
  }
}
