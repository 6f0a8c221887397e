/*
 * Serializes ReactionPayload as an object with the strings messageId, emoji and roomId, and parses
 * it back. All three keys are required. Parsing loops over the object's names, stores each
 * non-null string in its own local and skips unknown keys. After the closing brace it throws one
 * NullPointerException covering whichever of the three were absent or null, and only then calls
 * the constructor positionally.
 */
package chat.rocket.core.internal.model

import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter

import se.ansman.kotshi.NamedJsonAdapter
import se.ansman.kotshi.KotshiUtils.appendNullableError

internal class KotshiReactionPayloadJsonAdapter() :
    NamedJsonAdapter<ReactionPayload>("KotshiJsonAdapter(ReactionPayload)") {
  override fun toJson(writer: JsonWriter, value: ReactionPayload?) {
    if (value == null) {
      writer.nullValue()
      return
    }
    writer.beginObject()
    writer.name("messageId")
    writer.value(value.messageId)
    writer.name("emoji")
    writer.value(value.emoji)
    writer.name("roomId")
    writer.value(value.roomId)
    writer.endObject()
  }

  override fun fromJson(reader: JsonReader): ReactionPayload? {
    if (reader.peek() == JsonReader.Token.NULL) {
      reader.nextNull<Nothing>()
      return null
    }
    reader.beginObject()
    var messageId_: String? = null
    var emoji_: String? = null
    var roomId_: String? = null
    while (reader.hasNext()) {
      // Indices 0, 1 and 2 follow the order of names in options; reordering either side would
      // assign values to the wrong fields.
      when (reader.selectName(options)) {
        0 -> if (reader.peek() == JsonReader.Token.NULL) {
          reader.skipValue()
        } else {
          messageId_ = reader.nextString()
        }

        1 -> if (reader.peek() == JsonReader.Token.NULL) {
          reader.skipValue()
        } else {
          emoji_ = reader.nextString()
        }

        2 -> if (reader.peek() == JsonReader.Token.NULL) {
          reader.skipValue()
        } else {
          roomId_ = reader.nextString()
        }

        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For {"emoji":"x"} the builder gains messageId and then roomId, and the exception reports
    // both.
    var missingProperty: StringBuilder? = null
    if (messageId_ == null) {
      missingProperty = missingProperty.appendNullableError("messageId")
    }
    if (emoji_ == null) {
      missingProperty = missingProperty.appendNullableError("emoji")
    }
    if (roomId_ == null) {
      missingProperty = missingProperty.appendNullableError("roomId")
    }
    if (missingProperty != null) {
      throw NullPointerException(missingProperty.toString())
    }
    // The arguments are positional, so their order must match the ReactionPayload constructor; the
    // !! cannot fail after the check above.
    var result = ReactionPayload(
        messageId_!!,
        emoji_!!,
        roomId_!!
    )
    return result
  }

  companion object {
    private val options: JsonReader.Options = JsonReader.Options.of("messageId", "emoji", "roomId")
  }
}
