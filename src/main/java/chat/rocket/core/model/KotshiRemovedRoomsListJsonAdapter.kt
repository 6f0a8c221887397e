/*
 * Converts RemovedRoomsList to and from JSON, holding count, offset and total plus a selection
 * list of Removed entries. Unlike the similar adapters, every field is required. The three
 * counters are tracked with isSet flags instead of null checks, and the selection list must be
 * non-null. All missing fields are gathered into one NullPointerException message before the
 * constructor runs.
 */
package chat.rocket.core.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Token.NULL
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

import se.ansman.kotshi.NamedJsonAdapter
import se.ansman.kotshi.KotshiUtils.appendNullableError

// region Kotshi JsonAdapter for RemovedRoomsList
internal class KotshiRemovedRoomsListJsonAdapter(moshi: Moshi) : NamedJsonAdapter<RemovedRoomsList>("KotshiJsonAdapter(RemovedRoomsList)") {
  /**
   * The List<Removed> adapter is built from a parameterized type, so each element goes through the
   * Removed adapter.
   */
  private val removedListAdapter: JsonAdapter<List<Removed>> = moshi.adapter(Types.newParameterizedType(List::class.java, Removed::class.java))

  override fun toJson(writer: JsonWriter, value_: RemovedRoomsList?) {
    if (value_ == null) {
      writer.nullValue()
      return
    }

    writer.beginObject()
    writer.name("count")
    writer.value(value_.count)
    writer.name("offset")
    writer.value(value_.offset)
    writer.name("total")
    writer.value(value_.total)
    writer.name("selection")
    removedListAdapter.toJson(writer, value_.selection)
    writer.endObject()
  }

  override fun fromJson(reader: JsonReader): RemovedRoomsList? {
    if (reader.peek() == NULL) return reader.nextNull<RemovedRoomsList>()

    var array0: Int? = null
    // Set only when a number is actually read, so a JSON null under "count" counts as missing.
    var isSet0 = false
    var array1: Int? = null
    var isSet1 = false
    var array2: Int? = null
    var isSet2 = false
    var array3: List<Removed>? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          if (reader.peek() != NULL) {
            array0 = reader.nextInt()
            isSet0 = true
          } else reader.skipValue()
        }
        1 -> {
          if (reader.peek() != NULL) {
            array1 = reader.nextInt()
            isSet1 = true
          } else reader.skipValue()
        }
        2 -> {
          if (reader.peek() != NULL) {
            array2 = reader.nextInt()
            isSet2 = true
          } else reader.skipValue()
        }
        3 -> {
          // If the list adapter returns null, array3 stays null and is reported below as a missing
          // selection.
          array3 = removedListAdapter.fromJson(reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Collect all missing required properties before failing
    var errorBuilder: StringBuilder? = null
    // Example: {"count":1,"offset":0,"selection":[]} fails with one message naming total. Adding
    // "count":null would make the message name count as well.
    if (!isSet0) {
      errorBuilder = errorBuilder.appendNullableError("count")
    }
    if (!isSet1) {
      errorBuilder = errorBuilder.appendNullableError("offset")
    }
    if (!isSet2) {
      errorBuilder = errorBuilder.appendNullableError("total")
    }
    if (array3 == null) {
      errorBuilder = errorBuilder.appendNullableError("selection")
    }
    if (errorBuilder != null) {
      throw NullPointerException(errorBuilder.toString())
    }
    // Each isSet flag is true only after its Int was assigned, so these assertions hold once the
    // error check has passed.
    val result = RemovedRoomsList(
      count = array0!!,
      offset = array1!!,
      total = array2!!,
      selection = array3!!
    )
    return result
  }

  private companion object {
    /**
     * The indices 0 to 3 in fromJson follow this key order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
      "count",
      "offset",
      "total",
      "selection"
    )
  }
}
// endregion
