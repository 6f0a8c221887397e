/*
 * Converts RemovedRoomMetaData to and from a JSON object with the keys "_id", "rid" and "u". The
 * removed user is handed to the User adapter from Moshi. Reading accepts keys in any order and
 * skips unknown ones. It then checks all three fields together and throws a single
 * NullPointerException listing every missing one, so all three are required and non-null.
 */
package chat.rocket.core.model

import chat.rocket.common.model.User

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Token.NULL
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import se.ansman.kotshi.NamedJsonAdapter
import se.ansman.kotshi.KotshiUtils.appendNullableError

// region Kotshi JsonAdapter for RemovedRoomMetaData
internal class KotshiRemovedRoomMetaDataJsonAdapter(moshi: Moshi) : NamedJsonAdapter<RemovedRoomMetaData>("KotshiJsonAdapter(RemovedRoomMetaData)") {
  private val userAdapter: JsonAdapter<User> = moshi.adapter(User::class.javaObjectType, Util.NO_ANNOTATIONS)

  override fun toJson(writer: JsonWriter, value_: RemovedRoomMetaData?) {
    if (value_ == null) {
      writer.nullValue()
      return
    }

    writer.beginObject()
    writer.name("_id")
    writer.value(value_.id)
    writer.name("rid")
    writer.value(value_.roomId)
    writer.name("u")
    userAdapter.toJson(writer, value_.removedUser)
    writer.endObject()
  }

  override fun fromJson(reader: JsonReader): RemovedRoomMetaData? {
    if (reader.peek() == NULL) return reader.nextNull<RemovedRoomMetaData>()

    var array0: String? = null
    var array1: String? = null
    var array2: User? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          if (reader.peek() != NULL) {
            array0 = reader.nextString()
          } else reader.skipValue()
        }
        1 -> {
          if (reader.peek() != NULL) {
            array1 = reader.nextString()
          } else reader.skipValue()
        }
        2 -> {
          // If the User adapter returns null, array2 stays null and the check below reports it as
          // a missing removedUser.
          array2 = userAdapter.fromJson(reader)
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
    // The checks run in property order before anything is constructed. Example: {"rid":"r"}
    // produces one message naming both id and removedUser.
    if (array0 == null) {
      errorBuilder = errorBuilder.appendNullableError("id")
    }
    if (array1 == null) {
      errorBuilder = errorBuilder.appendNullableError("roomId")
    }
    if (array2 == null) {
      errorBuilder = errorBuilder.appendNullableError("removedUser")
    }
    if (errorBuilder != null) {
      throw NullPointerException(errorBuilder.toString())
    }
    // The non-null assertions cannot fail here, because any null field already caused the throw
    // above.
    var result = RemovedRoomMetaData(
      id = array0!!,
      roomId = array1!!,
      removedUser = array2!!
    )
    return result
  }

  private companion object {
    private val options: JsonReader.Options = JsonReader.Options.of(
      "_id",
      "rid",
      "u"
    )
  }
}
// endregion
