/*
 * Converts RequiredBody to and from a JSON object with two booleans, saved and support, and two
 * string lists, byIds and byRoomName. Both lists share one List<String> adapter requested from
 * Moshi with a parameterized type. Parsing has no required keys: each property carries an isSet
 * flag, and the result starts from the constructor defaults. copy then overwrites only the
 * properties whose keys were present.
 */
package chat.rocket.core.internal.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.Types as XmlUtils

import se.ansman.kotshi.NamedJsonAdapter

internal class KotshiRequiredBodyJsonAdapter(
  moshi: Moshi
) : NamedJsonAdapter<RequiredBody>("KotshiJsonAdapter(RequiredBody)") {
  /**
   * The parameterized type asks Moshi for an adapter for a list of strings rather than a raw List;
   * one instance serves both list fields.
   */
  private val stringListAdapter: JsonAdapter<List<String>> =
      moshi.adapter<List<String>>(XmlUtils.newParameterizedType(List::class.java, String::class.java))

  override fun toJson(writer: JsonWriter, value: RequiredBody?) {
    if (value == null) {
      writer.nullValue()
      return
    }
    writer.beginObject()
    writer.name("saved")
    writer.value(value.saved)
    writer.name("support")
    writer.value(value.support)
    writer.name("byIds")
    stringListAdapter.toJson(writer, value.byIds)
    writer.name("byRoomName")
    stringListAdapter.toJson(writer, value.byRoomName)
    writer.endObject()
  }

  override fun fromJson(reader: JsonReader): RequiredBody? {
    if (reader.peek() == JsonReader.Token.NULL) {
      reader.nextNull<Nothing>()
      return null
    }
    reader.beginObject()
    var saved_: Boolean? = null
    var saved_isSet: Boolean = false
    var support_: Boolean? = null
    var support_isSet: Boolean = false
    var byIds_: List<String>? = null
    var byIds_isSet: Boolean = false
    var byRoomName_: List<String>? = null
    var byRoomName_isSet: Boolean = false
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // As in the other branches, the flag is raised even for a JSON null. An explicit null
        // therefore overrides the default with null, while an absent key leaves the default
        // untouched.
        0 -> {
          if (reader.peek() == JsonReader.Token.NULL) {
            reader.skipValue()
          } else {
            saved_ = reader.nextBoolean()
          }
          saved_isSet = true
        }

        1 -> {
          if (reader.peek() == JsonReader.Token.NULL) {
            reader.skipValue()
          } else {
            support_ = reader.nextBoolean()
          }
          support_isSet = true
        }

        2 -> {
          // The list adapter's result, null included, is stored and marked as set, so whatever it
          // yields replaces the default.
          byIds_ = stringListAdapter.fromJson(reader)
          byIds_isSet = true
        }

        3 -> {
          byRoomName_ = stringListAdapter.fromJson(reader)
          byRoomName_isSet = true
        }

        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For {"saved":true} the result is the default instance with only saved changed to true.
    var result = RequiredBody(
    )
    // Properties absent from the JSON keep the constructor defaults
    result = result.copy(saved = if (saved_isSet) {
        saved_
      } else {
        result.saved
      },
      support = if (support_isSet) {
        support_
      } else {
        result.support
      },
      byIds = if (byIds_isSet) {
        byIds_
      } else {
        result.byIds
      },
      byRoomName = if (byRoomName_isSet) {
        byRoomName_
      } else {
        result.byRoomName
      })
    return result
  }

  companion object {
    private val options: JsonReader.Options = JsonReader.Options.of("saved", "support", "byIds",
        "byRoomName")
  }
}
