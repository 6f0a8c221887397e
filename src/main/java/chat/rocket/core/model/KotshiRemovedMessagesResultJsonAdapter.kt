/*
 * Converts RemovedMessagesResult to and from JSON and exposes the removed list under the
 * "messages" key. Each list element is handled by the Removed adapter through a List<Removed>
 * adapter. Reading tolerates any key order and unknown keys, and only "success" is required. The
 * result is built from removed and success, then copied with count, offset and total only for keys
 * that held a non-null number, so a missing or null counter keeps the constructor default.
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

// region Kotshi JsonAdapter for RemovedMessagesResult
internal class KotshiRemovedMessagesResultJsonAdapter(moshi: Moshi) : NamedJsonAdapter<RemovedMessagesResult>("KotshiJsonAdapter(RemovedMessagesResult)") {
  /**
   * Built from a parameterized type so that Moshi resolves the Removed adapter for each element.
   */
  private val removedListAdapter: JsonAdapter<List<Removed>> = moshi.adapter(Types.newParameterizedType(List::class.java, Removed::class.java))

  override fun toJson(writer: JsonWriter, value_: RemovedMessagesResult?) {
    if (value_ == null) {
      writer.nullValue()
      return
    }

    writer.beginObject()
    writer.name("messages")
    removedListAdapter.toJson(writer, value_.removed)
    writer.name("count")
    writer.value(value_.count)
    writer.name("offset")
    writer.value(value_.offset)
    writer.name("total")
    writer.value(value_.total)
    writer.name("success")
    writer.value(value_.success)
    writer.endObject()
  }

  override fun fromJson(reader: JsonReader): RemovedMessagesResult? {
    if (reader.peek() == NULL) return reader.nextNull<RemovedMessagesResult>()

    var array0: List<Removed>? = null
    var array1: Int? = null
    var isSet1 = false
    var array2: Int? = null
    var isSet2 = false
    var array3: Int? = null
    var isSet3 = false
    var array4: Boolean? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // Nothing is checked here, and the list adapter's result is used as removed even when it
          // is null.
          array0 = removedListAdapter.fromJson(reader)
        }
        1 -> {
          if (reader.peek() != NULL) {
            array1 = reader.nextInt()
            // isSet1 becomes true only when a real number is read, so {"count": null} behaves the
            // same as leaving count out.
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
          if (reader.peek() != NULL) {
            array3 = reader.nextInt()
            isSet3 = true
          } else reader.skipValue()
        }
        4 -> {
          if (reader.peek() != NULL) {
            array4 = reader.nextBoolean()
          } else reader.skipValue()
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
    // Example: {"messages":[],"count":3} has no "success" and throws a NullPointerException naming
    // success, even though every other field was read.
    if (array4 == null) {
      errorBuilder = errorBuilder.appendNullableError("success")
    }
    if (errorBuilder != null) {
      throw NullPointerException(errorBuilder.toString())
    }
    var result = RemovedMessagesResult(
      removed = array0,
      success = array4!!
    )
    // Example: {"success":true,"offset":20} yields offset 20, while count and total keep the
    // defaults of RemovedMessagesResult.
    return result.copy(
        count =    if (isSet1) array1 as Int     else result.count,
        offset =   if (isSet2) array2 as Int    else result.offset,
        total =    if (isSet3) array3 as Int    else result.total
      )
  }

  private companion object {
    /**
     * The when branches 0 to 4 depend on this key order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
      "messages",
      "count",
      "offset",
      "total",
      "success"
    )
  }
}
// endregion
