/*
 * Converts RoomsList to and from a JSON object with the keys count, offset, total and selection.
 * The three ints are read directly, with presence flags. selection is parsed through a list
 * adapter that the given Moshi builds for RoomsSynchronizeResult elements. All four keys are
 * required. Absent keys are gathered and reported together in one NullPointerException. Writing
 * emits the fields in a fixed order under the same names.
 */
package chat.rocket.core.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

import se.ansman.kotshi.NamedJsonAdapter
import se.ansman.kotshi.KotshiUtils.appendNullableError

class KotshiRoomsListJsonAdapter(
  moshi: Moshi
) : NamedJsonAdapter<RoomsList>("KotshiJsonAdapter(RoomsList)") {
  /**
   * Built once in the constructor. Each element is parsed by whatever RoomsSynchronizeResult
   * adapter the given Moshi resolves.
   */
  private val roomsSynchronizeResultListAdapter: JsonAdapter<List<RoomsSynchronizeResult>> = moshi.adapter(Types.newParameterizedType(List::class.java, RoomsSynchronizeResult::class.java))

  @Suppress("DEPRECATION")
  override fun fromJson(reader: JsonReader): RoomsList? {
    if (reader.peek() == JsonReader.Token.NULL) {
      return reader.nextNull()
    }

    reader.beginObject()
    // The int values start at 0 only as placeholders. The matching *Set flags, not the values,
    // decide whether a key was seen.
    var count: Int = 0
    var countSet = false
    var offset: Int = 0
    var offsetSet = false
    var total: Int = 0
    var totalSet = false
    var selection: List<RoomsSynchronizeResult>? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> when {
          reader.peek() != JsonReader.Token.NULL -> {
            count = reader.nextInt()
            countSet = true
          }
          else -> reader.skipValue()
        }
        1 -> when {
          reader.peek() != JsonReader.Token.NULL -> {
            offset = reader.nextInt()
            offsetSet = true
          }
          else -> reader.skipValue()
        }
        2 -> when {
          reader.peek() != JsonReader.Token.NULL -> {
            total = reader.nextInt()
            totalSet = true
          }
          else -> reader.skipValue()
        }
        3 -> {
          // The list adapter also receives null tokens. If it returns null, selection stays null
          // and is reported as missing below.
          selection = roomsSynchronizeResultListAdapter.fromJson(reader)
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
    // Example: {"count":5,"selection":[]} fails with a message naming offset and total. An empty
    // selection list is accepted, because only null is rejected.
    if (countSet == false) {
      stringBuilder = stringBuilder.appendNullableError("count")
    }
    if (offsetSet == false) {
      stringBuilder = stringBuilder.appendNullableError("offset")
    }
    if (totalSet == false) {
      stringBuilder = stringBuilder.appendNullableError("total")
    }
    if (selection == null) {
      stringBuilder = stringBuilder.appendNullableError("selection")
    }
    if (stringBuilder != null) {
      throw NullPointerException(stringBuilder.toString())
    }
    val result = RoomsList(
        count = count,
        offset = offset,
        total = total,
        selection = selection!!
    )
    return result
  }

  override fun toJson(writer: JsonWriter, value: RoomsList?) {
    if (value == null) {
      writer.nullValue()
      return
    }

    writer.beginObject()
    writer.name("count")
    writer.value(value.count)
    writer.name("offset")
    writer.value(value.offset)
    writer.name("total")
    writer.value(value.total)
    writer.name("selection")
    roomsSynchronizeResultListAdapter.toJson(writer, value.selection)
    writer.endObject()
  }

  private companion object {
    /**
     * These names define indices 0 to 3 in fromJson. Reordering them would send values into the
     * wrong variables.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("count", "offset", "total", "selection")
  }
}
