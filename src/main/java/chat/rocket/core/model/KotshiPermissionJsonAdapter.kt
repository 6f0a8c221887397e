/*
 * Reads and writes Permission as a JSON object holding an "_id" string and a "roles" string list.
 * The list goes through a List<String> adapter obtained from the Moshi instance. Unknown keys are
 * skipped, and both fields are required: a missing or null value for either makes fromJson throw
 * instead of returning a partial Permission.
 */
package chat.rocket.core.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.Types as XmlUtils

import se.ansman.kotshi.NamedJsonAdapter
import se.ansman.kotshi.KotshiUtils.appendNullableError

class KotshiPermissionJsonAdapter(moshi: Moshi) : NamedJsonAdapter<Permission>("KotshiJsonAdapter(Permission)") {
  private companion object {
    private val options: JsonReader.Options = JsonReader.Options.of(
        "_id", "roles")
  }

  /**
   * Built once per adapter instance and reused for every read and write of roles.
   */
  private val stringListAdapter: JsonAdapter<List<String>> = moshi.adapter(XmlUtils.newParameterizedType(List::class.java, String::class.java))

  @Suppress("MemberVisibilityCanBePrivate")
  override fun fromJson(reader: JsonReader): Permission? {
    if (reader.peek() == JsonReader.Token.NULL) {
      reader.nextNull<Unit>()
      return null
    }

    reader.beginObject()
    var id: String? = null
    var roles: List<String>? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          id = if (reader.peek() == JsonReader.Token.NULL) {
            reader.skipValue()
            null
          } else {
            reader.nextString()
          }
        }
        1 -> {
          // An empty array gives an empty list and passes the check below; only null or an absent
          // key fails.
          roles = stringListAdapter.fromJson(reader)
        }
      }
    }
    reader.endObject()
    // For example, {"_id":"p"} throws a NullPointerException naming roles, while {} names both id
    // and roles.
    var missingProperties: StringBuilder? = null
    if (id == null) {
      missingProperties = missingProperties.appendNullableError("id")
    }
    if (roles == null) {
      missingProperties = missingProperties.appendNullableError("roles")
    }
    if (missingProperties != null) {
      throw NullPointerException(missingProperties.toString())
    }
    return Permission(
      id = id!!,
      roles = roles!!
    )
  }

  @Suppress("MemberVisibilityCanBePrivate")
  override fun toJson(writer: JsonWriter, value: Permission?) {
    if (value == null) {
      writer.nullValue()
      return
    }

    writer.beginObject()
    // The Kotlin property id maps back to the "_id" key, mirroring option 0 in fromJson.
    writer.name("_id")
    writer.value(value.id)

    writer.name("roles")
    stringListAdapter.toJson(writer, value.roles)

    writer.endObject()
  }
}
