/*
 * Converts RoomsPaginatedResult to and from a JSON object holding an int total and a selection
 * list of Room. The list is parsed and written through an adapter that the given Moshi builds for
 * List<Room>. Both keys are required, and unknown keys are skipped. Missing keys are reported
 * together in one NullPointerException.
 */
package chat.rocket.core.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

import se.ansman.kotshi.NamedJsonAdapter
import se.ansman.kotshi.KotshiUtils.appendNullableError

class KotshiRoomsPaginatedResultJsonAdapter(
  moshi: Moshi
) : NamedJsonAdapter<RoomsPaginatedResult>("KotshiJsonAdapter(RoomsPaginatedResult)") {
  /**
   * Each element goes through whatever Room adapter the given Moshi has registered, so Room's own
   * parsing rules apply per element.
   */
  private val roomListAdapter: JsonAdapter<List<Room>> = moshi.adapter(Types.newParameterizedType(List::class.java, Room::class.java))

  @Suppress("DEPRECATION")
  override fun fromJson(reader: JsonReader): RoomsPaginatedResult? {
    if (reader.peek() == JsonReader.Token.NULL) {
      return reader.nextNull()
    }

    reader.beginObject()
    // totalSet marks presence, because 0 is both the placeholder and a valid total. A JSON null
    // for total is skipped and leaves it unset.
    var total: Int = 0
    var totalSet = false
    var selection: List<Room>? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> when {
          reader.peek() != JsonReader.Token.NULL -> {
            total = reader.nextInt()
            totalSet = true
          }
          else -> reader.skipValue()
        }
        1 -> {
          selection = roomListAdapter.fromJson(reader)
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
    if (totalSet == false) {
      stringBuilder = stringBuilder.appendNullableError("total")
    }
    // An empty selection array is accepted. Only a missing key, or a null returned by the list
    // adapter, fails here.
    if (selection == null) {
      stringBuilder = stringBuilder.appendNullableError("selection")
    }
    if (stringBuilder != null) {
      throw NullPointerException(stringBuilder.toString())
    }
    val result = RoomsPaginatedResult(
        total = total,
        selection = selection!!
    )
    return result
  }

  override fun toJson(writer: JsonWriter, value: RoomsPaginatedResult?) {
    if (value == null) {
      writer.nullValue()
      return
    }

    writer.beginObject()
    writer.name("total")
    writer.value(value.total)
    writer.name("selection")
    roomListAdapter.toJson(writer, value.selection)
    writer.endObject()
  }

  private companion object {
    /**
     * The positions of these names give the indices 0 and 1 matched in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("total", "selection")
  }
}
