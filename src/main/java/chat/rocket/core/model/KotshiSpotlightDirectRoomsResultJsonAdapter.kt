/*
 * Converts SpotlightDirectRoomsResult to and from a JSON object that holds the room list under
 * ims, plus offset, count, total and success. fromJson treats all five values as required. The
 * room list is checked for null. The four primitives start at 0 or false and carry flags that are
 * set only when a non-null value is read. Every missing value is gathered into one
 * NullPointerException message before any object is built.
 */
package chat.rocket.core.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.Types as XmlUtils

import se.ansman.kotshi.NamedJsonAdapter
import se.ansman.kotshi.KotshiUtils.appendNullableError

internal class KotshiSpotlightDirectRoomsResultJsonAdapter(moshi: Moshi) : NamedJsonAdapter<SpotlightDirectRoomsResult>("KotshiJsonAdapter(SpotlightDirectRoomsResult)") {
  /**
   * The ims array is parsed as List<Room> through an adapter for the parameterized type.
   */
  private val roomListAdapter: JsonAdapter<List<chat.rocket.core.model.Room>> = moshi.adapter<List<chat.rocket.core.model.Room>>(XmlUtils.newParameterizedType(List::class.java, chat.rocket.core.model.Room::class.java))

  override fun toJson(writer: JsonWriter, value_: SpotlightDirectRoomsResult?) {
    if (value_ == null) {
      writer.nullValue()
      return
    }
    writer.beginObject()
    writer.name("ims")
    roomListAdapter.toJson(writer, value_.directRooms)
    writer.name("offset")
    writer.value(value_.offset)
    writer.name("count")
    writer.value(value_.count)
    writer.name("total")
    writer.value(value_.total)
    writer.name("success")
    writer.value(value_.success)
    writer.endObject()
  }

  override fun fromJson(reader: JsonReader): SpotlightDirectRoomsResult? {
    var directRooms: List<chat.rocket.core.model.Room>? = null
    // These starting values only give the primitives something to hold. The Set flags, not these
    // values, decide whether a key was present.
    var offset = 0
    var count = 0
    var total = 0
    var success = false
    var offsetSet = false
    var countSet = false
    var totalSet = false
    var successSet = false
    if (reader.peek() == JsonReader.Token.NULL) {
      return reader.nextNull<SpotlightDirectRoomsResult>()
    }
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          directRooms = roomListAdapter.fromJson(reader)
        }
        1 -> {
          if (reader.peek() == JsonReader.Token.NULL) {
            reader.skipValue()
          } else {
            offset = reader.nextInt()
            // The flag is set only in the non-null branch, so "offset": null is reported as
            // missing, just like an absent key. A number outside Int range makes nextInt throw.
            offsetSet = true
          }
        }
        2 -> {
          if (reader.peek() == JsonReader.Token.NULL) {
            reader.skipValue()
          } else {
            count = reader.nextInt()
            countSet = true
          }
        }
        3 -> {
          if (reader.peek() == JsonReader.Token.NULL) {
            reader.skipValue()
          } else {
            total = reader.nextInt()
            totalSet = true
          }
        }
        4 -> {
          if (reader.peek() == JsonReader.Token.NULL) {
            reader.skipValue()
          } else {
            success = reader.nextBoolean()
            successSet = true
          }
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        else -> {
        }
      }
    }
    reader.endObject()
    // Example: {"ims":[],"offset":0} passes the checks for directRooms and offset, then appends
    // count, total and success to the same builder, so one exception names all three.
    var errorBuilder: StringBuilder? = null
    if (directRooms == null) {
      errorBuilder = errorBuilder.appendNullableError("directRooms")
    }
    if (!offsetSet) {
      errorBuilder = errorBuilder.appendNullableError("offset")
    }
    if (!countSet) {
      errorBuilder = errorBuilder.appendNullableError("count")
    }
    if (!totalSet) {
      errorBuilder = errorBuilder.appendNullableError("total")
    }
    if (!successSet) {
      errorBuilder = errorBuilder.appendNullableError("success")
    }
    if (errorBuilder != null) {
      throw NullPointerException(errorBuilder.toString())
    }
    // directRooms!! cannot fail here, because the null case has already thrown above.
    return SpotlightDirectRoomsResult(directRooms = directRooms!!,
        offset = offset,
        count = count,
        total = total,
        success = success)
  }

  companion object {
    private val options = JsonReader.Options.of("ims",
        "offset",
        "count",
        "total",
        "success")
  }
}
