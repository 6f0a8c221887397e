/*
 * Converts RequiredRooms to and from JSON. saved and support are single RoomsSynchronizeResult
 * objects, and byIds and byRoomName are lists of them. No field is required: fromJson builds
 * RequiredRooms() with its defaults, then copies in the value of each key that appeared. A present
 * key therefore overrides the default even when its value is null, and an absent key leaves the
 * default untouched. Writing always emits all four keys.
 */
package chat.rocket.core.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Token.NULL
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

import se.ansman.kotshi.NamedJsonAdapter

// region Kotshi JsonAdapter for RequiredRooms
internal class KotshiRequiredRoomsJsonAdapter(moshi: Moshi) : NamedJsonAdapter<RequiredRooms>("KotshiJsonAdapter(RequiredRooms)") {
  /**
   * One adapter serves both single-object fields and another serves both list fields; each is
   * looked up once per instance.
   */
  private val roomsSynchronizeResultAdapter: JsonAdapter<RoomsSynchronizeResult> = moshi.adapter(RoomsSynchronizeResult::class.java, Util.NO_ANNOTATIONS, null)
  private val roomsSynchronizeResultListAdapter: JsonAdapter<List<RoomsSynchronizeResult>> = moshi.adapter(Types.newParameterizedType(List::class.java, RoomsSynchronizeResult::class.java))

  override fun toJson(writer: JsonWriter, value_: RequiredRooms?) {
    if (value_ == null) {
      writer.nullValue()
      return
    }

    writer.beginObject()
    writer.name("saved")
    roomsSynchronizeResultAdapter.toJson(writer, value_.saved)
    writer.name("support")
    roomsSynchronizeResultAdapter.toJson(writer, value_.support)
    writer.name("byIds")
    roomsSynchronizeResultListAdapter.toJson(writer, value_.byIds)
    writer.name("byRoomName")
    roomsSynchronizeResultListAdapter.toJson(writer, value_.byRoomName)
    writer.endObject()
  }

  override fun fromJson(reader: JsonReader): RequiredRooms? {
    if (reader.peek() == NULL) return reader.nextNull<RequiredRooms>()

    var array0: RoomsSynchronizeResult? = null
    var isSet0 = false
    var array1: RoomsSynchronizeResult? = null
    var isSet1 = false
    var array2: List<RoomsSynchronizeResult>? = null
    var isSet2 = false
    var array3: List<RoomsSynchronizeResult>? = null
    var isSet3 = false

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // The flag is set whatever the token was, so "saved": null replaces the default with the
          // adapter's result for null.
          array0 = roomsSynchronizeResultAdapter.fromJson(reader)
          isSet0 = true
        }
        1 -> {
          array1 = roomsSynchronizeResultAdapter.fromJson(reader)
          isSet1 = true
        }
        2 -> {
          array2 = roomsSynchronizeResultListAdapter.fromJson(reader)
          isSet2 = true
        }
        3 -> {
          array3 = roomsSynchronizeResultListAdapter.fromJson(reader)
          isSet3 = true
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: {"byIds": []} gives byIds an empty list, while saved, support and byRoomName keep
    // the defaults of RequiredRooms().
    var result = RequiredRooms()
    return result.copy(
        saved =     if (isSet0) array0         else result.saved,
        support =   if (isSet1) array1         else result.support,
        byIds =     if (isSet2) array2   else result.byIds,
        byRoomName =    if (isSet3) array3    else result.byRoomName
      )
  }

  private companion object {
    /**
     * The indices 0 to 3 matched in fromJson follow this key order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
      "saved",
      "support",
      "byIds",
      "byRoomName"
    )
  }
}
// endregion
