/*
 * Converts RoomsSynchronize values to and from JSON objects with the keys required, removed,
 * preview and alerts. Each value is handed to a nested adapter that is taken from the Moshi
 * instance once, at construction. toJson writes the four keys in a fixed order. fromJson reads the
 * keys in any order through the shared options table, records which ones appeared, and fills the
 * rest from a default-constructed RoomsSynchronize.
 */
package chat.rocket.core.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import com.squareup.moshi.Types as XmlUtils

import se.ansman.kotshi.NamedJsonAdapter

internal class KotshiRoomsSynchronizeJsonAdapter(moshi: Moshi) : NamedJsonAdapter<RoomsSynchronize>("KotshiJsonAdapter(RoomsSynchronize)") {
  private val requiredRoomsAdapter: JsonAdapter<chat.rocket.core.model.RequiredRooms> = moshi.adapter<chat.rocket.core.model.RequiredRooms>(chat.rocket.core.model.RequiredRooms::class.java, Util.NO_ANNOTATIONS, null)

  private val removedRoomsListAdapter: JsonAdapter<chat.rocket.core.model.RemovedRoomsList> = moshi.adapter<chat.rocket.core.model.RemovedRoomsList>(chat.rocket.core.model.RemovedRoomsList::class.java, Util.NO_ANNOTATIONS, null)

  private val roomsListAdapter: JsonAdapter<chat.rocket.core.model.RoomsList> = moshi.adapter<chat.rocket.core.model.RoomsList>(chat.rocket.core.model.RoomsList::class.java, Util.NO_ANNOTATIONS, null)

  /**
   * Alerts arrive as a JSON array, so the adapter is looked up for the parameterized
   * List<RoomsAlerts> type rather than for the element class.
   */
  private val roomsAlertsListAdapter: JsonAdapter<List<chat.rocket.core.model.RoomsAlerts>> = moshi.adapter<List<chat.rocket.core.model.RoomsAlerts>>(XmlUtils.newParameterizedType(List::class.java, chat.rocket.core.model.RoomsAlerts::class.java))

  override fun toJson(writer: JsonWriter, value_: RoomsSynchronize?) {
    if (value_ == null) {
      writer.nullValue()
      return
    }
    writer.beginObject()
    writer.name("required")
    requiredRoomsAdapter.toJson(writer, value_.required)
    writer.name("removed")
    removedRoomsListAdapter.toJson(writer, value_.removed)
    writer.name("preview")
    roomsListAdapter.toJson(writer, value_.preview)
    writer.name("alerts")
    roomsAlertsListAdapter.toJson(writer, value_.alerts)
    writer.endObject()
  }

  override fun fromJson(reader: JsonReader): RoomsSynchronize? {
    var required: chat.rocket.core.model.RequiredRooms? = null
    var removed: chat.rocket.core.model.RemovedRoomsList? = null
    var preview: chat.rocket.core.model.RoomsList? = null
    var alerts: List<chat.rocket.core.model.RoomsAlerts>? = null
    var requiredSet = false
    var removedSet = false
    var alertsSet = false
    var previewSet = false
    // A top-level JSON null gives a null result instead of an object.
    if (reader.peek() == JsonReader.Token.NULL) {
      return reader.nextNull<RoomsSynchronize>()
    }
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns the key's index in options, so each branch number must match the
      // position of its name in that list.
      when (reader.selectName(options)) {
        0 -> {
          required = requiredRoomsAdapter.fromJson(reader)
          // The flag is set even when the value read is null, so an explicit null replaces the
          // class default, while a missing key keeps it.
          requiredSet = true
        }
        1 -> {
          removed = removedRoomsListAdapter.fromJson(reader)
          removedSet = true
        }
        2 -> {
          preview = roomsListAdapter.fromJson(reader)
          previewSet = true
        }
        3 -> {
          alerts = roomsAlertsListAdapter.fromJson(reader)
          alertsSet = true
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
    // Absent properties keep the values of the class defaults.
    val defaults = RoomsSynchronize()
    // Example: {"preview":null} keeps the RoomsSynchronize() defaults for required, removed and
    // alerts, and sets preview to whatever roomsListAdapter returned for the null token.
    return defaults.copy(
        required = if (requiredSet) required else defaults.required,
        removed = if (removedSet) removed else defaults.removed,
        preview = if (previewSet) preview else defaults.preview,
        alerts = if (alertsSet) alerts else defaults.alerts)
  }

  companion object {
    /**
     * This order defines the indexes matched in fromJson, so a new key must be appended here and
     * given a matching branch.
     */
    private val options = JsonReader.Options.of("required",
        "removed",
        "preview",
        "alerts")
  }
}
