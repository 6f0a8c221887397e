/*
 * Wraps a MessagePayLoad under a single message key when writing ReplyMessagePayload, and unwraps
 * it when reading. The nested object is written and parsed by a MessagePayLoad adapter obtained
 * from Moshi at construction. This adapter therefore handles only the outer object, skips other
 * keys, and throws NullPointerException if no message was produced.
 */
package chat.rocket.core.internal.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import se.ansman.kotshi.NamedJsonAdapter
import se.ansman.kotshi.KotshiUtils.appendNullableError

internal class KotshiReplyMessagePayloadJsonAdapter(
  moshi: Moshi
) : NamedJsonAdapter<ReplyMessagePayload>("KotshiJsonAdapter(ReplyMessagePayload)") {
  private val messagePayLoadAdapter: JsonAdapter<MessagePayLoad> =
      moshi.adapter<MessagePayLoad>(MessagePayLoad::class.java, Util.NO_ANNOTATIONS)

  override fun toJson(writer: JsonWriter, value: ReplyMessagePayload?) {
    if (value == null) {
      writer.nullValue()
      return
    }
    writer.beginObject()
    writer.name("message")
    messagePayLoadAdapter.toJson(writer, value.message)
    writer.endObject()
  }

  override fun fromJson(reader: JsonReader): ReplyMessagePayload? {
    if (reader.peek() == JsonReader.Token.NULL) {
      reader.nextNull<Nothing>()
      return null
    }
    reader.beginObject()
    var message_: MessagePayLoad? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // Whatever the nested adapter returns is stored, and a null result is reported as a
        // missing message by the check below.
        0 -> message_ = messagePayLoadAdapter.fromJson(reader)
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    var missingProperty: StringBuilder? = null
    if (message_ == null) {
      missingProperty = missingProperty.appendNullableError("message")
    }
    if (missingProperty != null) {
      throw NullPointerException(missingProperty.toString())
    }
    var result = ReplyMessagePayload(
        message_!!
    )
    return result
  }

  companion object {
    private val options: JsonReader.Options = JsonReader.Options.of("message")
  }
}
