/*
 * Converts RoomsAlerts to and from a JSON object with the keys _id, unread, userMentions and
 * groupMentions. No Moshi adapters are needed, because every value is a string or an int read and
 * written directly on the reader or writer. All four keys are required. A null value counts the
 * same as a missing key, and every absent name is collected into one NullPointerException before
 * anything is built.
 */
package chat.rocket.core.model

import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter

import se.ansman.kotshi.NamedJsonAdapter
import se.ansman.kotshi.KotshiUtils.appendNullableError

class KotshiRoomsAlertsJsonAdapter : NamedJsonAdapter<RoomsAlerts>("KotshiJsonAdapter(RoomsAlerts)") {
  @Suppress("DEPRECATION")
  override fun fromJson(reader: JsonReader): RoomsAlerts? {
    if (reader.peek() == JsonReader.Token.NULL) {
      return reader.nextNull()
    }

    reader.beginObject()
    var id: String? = null
    // Zero is only a placeholder. Each *Set flag is what proves a count was actually present,
    // since 0 is also a valid count.
    var unread: Int = 0
    var unreadSet = false
    var userMentions: Int = 0
    var userMentionsSet = false
    var groupMentions: Int = 0
    var groupMentionsSet = false
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> when {
          reader.peek() != JsonReader.Token.NULL -> {
            id = reader.nextString()
          }
          else -> reader.skipValue()
        }
        1 -> when {
          reader.peek() != JsonReader.Token.NULL -> {
            // nextInt throws if the number is not an integer or does not fit in an Int, so such
            // input aborts parsing instead of being truncated.
            unread = reader.nextInt()
            unreadSet = true
          }
          else -> reader.skipValue()
        }
        2 -> when {
          reader.peek() != JsonReader.Token.NULL -> {
            userMentions = reader.nextInt()
            userMentionsSet = true
          }
          else -> reader.skipValue()
        }
        3 -> when {
          reader.peek() != JsonReader.Token.NULL -> {
            groupMentions = reader.nextInt()
            groupMentionsSet = true
          }
          else -> reader.skipValue()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    var stringBuilder: StringBuilder? = null
    // Example: {"_id":"x","unread":2} produces one exception whose message names both userMentions
    // and groupMentions.
    if (id == null) {
      stringBuilder = stringBuilder.appendNullableError("id")
    }
    if (unreadSet == false) {
      stringBuilder = stringBuilder.appendNullableError("unread")
    }
    if (userMentionsSet == false) {
      stringBuilder = stringBuilder.appendNullableError("userMentions")
    }
    if (groupMentionsSet == false) {
      stringBuilder = stringBuilder.appendNullableError("groupMentions")
    }
    if (stringBuilder != null) {
      throw NullPointerException(stringBuilder.toString())
    }
    val result = RoomsAlerts(
        id = id!!,
        unread = unread,
        userMentions = userMentions,
        groupMentions = groupMentions
    )
    return result
  }

  override fun toJson(writer: JsonWriter, value: RoomsAlerts?) {
    if (value == null) {
      writer.nullValue()
      return
    }

    writer.beginObject()
    // The id goes back out under _id, the same name fromJson reads.
    writer.name("_id")
    writer.value(value.id)
    writer.name("unread")
    writer.value(value.unread)
    writer.name("userMentions")
    writer.value(value.userMentions)
    writer.name("groupMentions")
    writer.value(value.groupMentions)
    writer.endObject()
  }

  private companion object {
    private val options: JsonReader.Options = JsonReader.Options.of("_id", "unread", "userMentions", "groupMentions")
  }
}
