/*
 * Reads and writes ReadReceipt as a JSON object. Its "ts" key carries the timestamp, and its
 * "user" key holds a nested SimpleUser handled by a Moshi-provided adapter. fromJson skips keys
 * not in the options table, then requires roomId, userId, messageId, timestamp and user, while id
 * alone may be absent or null. The timestamp is read and written through the adapter Moshi holds
 * for a boxed Long, so its JSON form follows that adapter. toJson writes every field, id included,
 * in options order.
 */
package chat.rocket.core.model

import chat.rocket.common.model.SimpleUser

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import se.ansman.kotshi.NamedJsonAdapter
import se.ansman.kotshi.KotshiUtils.appendNullableError

class KotshiReadReceiptJsonAdapter(moshi: Moshi) :
    NamedJsonAdapter<ReadReceipt>("KotshiJsonAdapter(ReadReceipt)") {
  private companion object {
    /**
     * "ts" at index 4 is stored in the timestamp variable, so the JSON key and the property name
     * differ, both here and in toJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "_id", "roomId", "userId", "messageId", "ts", "user")
  }

  private val iSO8601DateLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType)

  /**
   * Fetched with no qualifier annotations, so Moshi supplies the plain SimpleUser adapter it has
   * registered.
   */
  private val simpleUserAdapter: JsonAdapter<SimpleUser> = moshi.adapter(SimpleUser::class.java,
      Util.NO_ANNOTATIONS)

  @Suppress("MemberVisibilityCanBePrivate")
  override fun fromJson(reader: JsonReader): ReadReceipt? {
    if (reader.peek() == JsonReader.Token.NULL) {
      reader.nextNull<Unit>()
      return null
    }

    reader.beginObject()
    var id: String? = null
    var roomId: String? = null
    var userId: String? = null
    var messageId: String? = null
    var timestamp: Long? = null
    var user: SimpleUser? = null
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
          roomId = if (reader.peek() == JsonReader.Token.NULL) {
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
          messageId = if (reader.peek() == JsonReader.Token.NULL) {
            reader.skipValue()
            null
          } else {
            reader.nextString()
          }
        }
        4 -> {
          // A JSON null here leaves timestamp null, which the check below treats like a missing
          // key.
          timestamp = iSO8601DateLongAdapter.fromJson(reader)
        }
        5 -> {
          user = simpleUserAdapter.fromJson(reader)
        }
      }
    }
    reader.endObject()
    // id is not checked, so it passes through as null when absent. The error for the "ts" key uses
    // the property name, so a body with no "ts" reports timestamp.
    var missingProperties: StringBuilder? = null
    if (roomId == null) {
      missingProperties = missingProperties.appendNullableError("roomId")
    }
    if (userId == null) {
      missingProperties = missingProperties.appendNullableError("userId")
    }
    if (messageId == null) {
      missingProperties = missingProperties.appendNullableError("messageId")
    }
    if (timestamp == null) {
      missingProperties = missingProperties.appendNullableError("timestamp")
    }
    if (user == null) {
      missingProperties = missingProperties.appendNullableError("user")
    }
    if (missingProperties != null) {
      throw NullPointerException(missingProperties.toString())
    }
    // id is passed without !! because the ReadReceipt constructor takes a nullable id here.
    return ReadReceipt(
      id = id,
      roomId = roomId!!,
      userId = userId!!,
      messageId = messageId!!,
      timestamp = timestamp!!,
      user = user!!
    )
  }

  @Suppress("MemberVisibilityCanBePrivate")
  override fun toJson(writer: JsonWriter, value: ReadReceipt?) {
    if (value == null) {
      writer.nullValue()
      return
    }

    writer.beginObject()
    writer.name("_id")
    // A null id is written as a JSON null when the writer serializes nulls; otherwise Moshi drops
    // the "_id" entry.
    writer.value(value.id)

    writer.name("roomId")
    writer.value(value.roomId)

    writer.name("userId")
    writer.value(value.userId)

    writer.name("messageId")
    writer.value(value.messageId)

    writer.name("ts")
    iSO8601DateLongAdapter.toJson(writer, value.timestamp)

    writer.name("user")
    simpleUserAdapter.toJson(writer, value.user)

    writer.endObject()
  }
}
