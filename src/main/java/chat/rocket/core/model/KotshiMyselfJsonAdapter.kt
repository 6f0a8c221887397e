/*
 * Converts between JSON objects and Myself values with Moshi, matching keys against a fixed table
 * of names and writing every field back under the same keys. fromJson walks the object's keys once
 * and hands status, avatar and role values to adapters fetched from the Moshi instance at
 * construction. It then checks the one required value before building the result. The avatarETag
 * field is applied through a copy, so an absent key keeps the model's own default. toJson emits
 * keys in a fixed order, so output key order never depends on input order.
 */
package chat.rocket.core.model

import chat.rocket.common.model.UserAvatar
import chat.rocket.common.model.UserStatus

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import com.squareup.moshi.Types as XmlUtils

import se.ansman.kotshi.NamedJsonAdapter
import se.ansman.kotshi.KotshiUtils.appendNullableError
import se.ansman.kotshi.KotshiUtils.nextFloat

class KotshiMyselfJsonAdapter(moshi: Moshi) : NamedJsonAdapter<Myself>("KotshiJsonAdapter(Myself)") {
  private companion object {
    /**
     * Key order here fixes the indices that selectName returns below: "_id" is 0 and "avatarETag"
     * is 10. Adding or moving a key means renumbering the when branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "_id", "active", "username", "name", "status", "statusConnection", "statusDefault",
            "avatarOrigin", "utcOffset", "roles", "avatarETag")
  }

  /**
   * One adapter serves status, statusConnection and statusDefault, since all three hold UserStatus
   * values.
   */
  private val userStatusAdapter: JsonAdapter<UserStatus> = moshi.adapter(UserStatus::class.java,
      Util.NO_ANNOTATIONS)

  private val userAvatarAdapter: JsonAdapter<UserAvatar> = moshi.adapter(UserAvatar::class.java,
      Util.NO_ANNOTATIONS)

  private val stringListAdapter: JsonAdapter<List<String>> = moshi.adapter(XmlUtils.newParameterizedType(List::class.java, String::class.java))

  @Suppress("MemberVisibilityCanBePrivate")
  override fun fromJson(reader: JsonReader): Myself? {
    // A JSON null for the whole object is consumed and yields a null Myself rather than an error.
    if (reader.peek() == JsonReader.Token.NULL) {
      reader.nextNull<Unit>()
      return null
    }

    reader.beginObject()
    var _id: String? = null
    var active: Boolean? = null
    var username: String? = null
    var name: String? = null
    var status: UserStatus? = null
    var statusConnection: UserStatus? = null
    var statusDefault: UserStatus? = null
    var avatarOrigin: UserAvatar? = null
    var utcOffset: Float? = null
    var roles: List<String>? = null
    var avatarETag: String? = null
    // Tells an absent avatarETag key apart from an explicit null, since both leave avatarETag
    // null.
    var avatarETagPresent: Boolean = false
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // Repeated keys are allowed, and the last value read wins because each branch simply
          // reassigns.
          _id = if (reader.peek() == JsonReader.Token.NULL) {
            reader.skipValue()
            null
          } else {
            reader.nextString()
          }
        }
        1 -> {
          active = if (reader.peek() == JsonReader.Token.NULL) {
            reader.skipValue()
            null
          } else {
            reader.nextBoolean()
          }
        }
        2 -> {
          username = if (reader.peek() == JsonReader.Token.NULL) {
            reader.skipValue()
            null
          } else {
            reader.nextString()
          }
        }
        3 -> {
          name = if (reader.peek() == JsonReader.Token.NULL) {
            reader.skipValue()
            null
          } else {
            reader.nextString()
          }
        }
        4 -> {
          status = userStatusAdapter.fromJson(reader)
        }
        5 -> {
          statusConnection = userStatusAdapter.fromJson(reader)
        }
        6 -> {
          statusDefault = userStatusAdapter.fromJson(reader)
        }
        7 -> {
          avatarOrigin = userAvatarAdapter.fromJson(reader)
        }
        8 -> {
          utcOffset = if (reader.peek() == JsonReader.Token.NULL) {
            reader.skipValue()
            null
          } else {
            // nextFloat comes from the Kotshi utilities, so 5.5 becomes 5.5f, while a JSON null
            // leaves utcOffset null.
            reader.nextFloat()
          }
        }
        9 -> {
          roles = stringListAdapter.fromJson(reader)
        }
        10 -> {
          avatarETag = if (reader.peek() == JsonReader.Token.NULL) {
            reader.skipValue()
            null
          } else {
            reader.nextString()
          }
          // For example, {"_id":"x"} keeps Myself's default avatarETag, while
          // {"_id":"x","avatarETag":null} replaces it with null.
          avatarETagPresent = true
        }
      }
    }
    reader.endObject()
    var missingProperties: StringBuilder? = null
    // Only the id is mandatory and every other field may stay null, so {"username":"a"} throws a
    // NullPointerException naming id.
    if (_id == null) {
      missingProperties = missingProperties.appendNullableError("id")
    }
    if (missingProperties != null) {
      throw NullPointerException(missingProperties.toString())
    }
    // The !! cannot fail here because a null _id has already thrown above.
    return Myself(
      id = _id!!,
      active = active,
      username = username,
      name = name,
      status = status,
      statusConnection = statusConnection,
      statusDefault = statusDefault,
      avatarOrigin = avatarOrigin,
      utcOffset = utcOffset,
      roles = roles
    ).let {
      // Only override the default avatarETag when the key was present in the JSON
      it.copy(
        avatarETag = if (avatarETagPresent) avatarETag else it.avatarETag
      )
    }
  }

  @Suppress("MemberVisibilityCanBePrivate")
  override fun toJson(writer: JsonWriter, value: Myself?) {
    if (value == null) {
      writer.nullValue()
      return
    }

    writer.beginObject()
    // Every field is written, including nulls; the writer's serializeNulls setting decides whether
    // null entries appear in the output.
    writer.name("_id")
    writer.value(value.id)

    writer.name("active")
    writer.value(value.active)

    writer.name("username")
    writer.value(value.username)

    writer.name("name")
    writer.value(value.name)

    writer.name("status")
    userStatusAdapter.toJson(writer, value.status)

    writer.name("statusConnection")
    userStatusAdapter.toJson(writer, value.statusConnection)

    writer.name("statusDefault")
    userStatusAdapter.toJson(writer, value.statusDefault)

    writer.name("avatarOrigin")
    userAvatarAdapter.toJson(writer, value.avatarOrigin)

    writer.name("utcOffset")
    writer.value(value.utcOffset)

    writer.name("roles")
    stringListAdapter.toJson(writer, value.roles)

    writer.name("avatarETag")
    writer.value(value.avatarETag)

    writer.endObject()
  }
}
