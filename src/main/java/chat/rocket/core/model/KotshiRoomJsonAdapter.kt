/*
 * Converts Room to and from a JSON object whose keys are short names such as _id, t, u and ro.
 * Reading matches each key by its index in options and either reads the value directly or hands it
 * to one of the adapters built from the given Moshi. Only _id is required. Room is then built from
 * the plain fields, and copy applies the four properties that have defaults only when their keys
 * appeared. Writing emits every property under the same key names, so the output reads back into
 * the same fields.
 */
package chat.rocket.core.model

import chat.rocket.common.model.RoomType
import chat.rocket.common.model.SimpleUser

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

import se.ansman.kotshi.NamedJsonAdapter
import se.ansman.kotshi.KotshiUtils.appendNullableError

class KotshiRoomJsonAdapter(
  moshi: Moshi
) : NamedJsonAdapter<Room>("KotshiJsonAdapter(Room)") {
  /**
   * These adapters are built once per instance and reused for every value read or written.
   */
  private val roomTypeAdapter: JsonAdapter<RoomType> = moshi.adapter(RoomType::class.java, Util.NO_ANNOTATIONS, null)

  private val simpleUserAdapter: JsonAdapter<SimpleUser> = moshi.adapter(SimpleUser::class.java, Util.NO_ANNOTATIONS, null)

  /**
   * This is the plain Long adapter that the given Moshi resolves. Any conversion it applies comes
   * from that Moshi, not from this class.
   */
  private val iSO8601DateLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType)

  private val lastMessageAdapter: JsonAdapter<LastMessage> = moshi.adapter(LastMessage::class.java, Util.NO_ANNOTATIONS, null)

  private val stringListAdapter: JsonAdapter<List<String>> = moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java))

  @Suppress("DEPRECATION")
  override fun fromJson(reader: JsonReader): Room? {
    if (reader.peek() == JsonReader.Token.NULL) {
      return reader.nextNull()
    }

    reader.beginObject()
    // Apart from id, each property simply stays null when its key is missing or holds null.
    var id: String? = null
    var type: RoomType? = null
    var user: SimpleUser? = null
    var name: String? = null
    var fullName: String? = null
    var readonly: Boolean? = null
    var updatedAt: Long? = null
    var topic: String? = null
    var description: String? = null
    var announcement: String? = null
    var lastMessage: LastMessage? = null
    var broadcast: Boolean? = null
    var muted: Boolean? = null
    // The four *Set flags belong to properties that Room gives defaults. They record whether the
    // key appeared at all, so an explicit null can still replace the default.
    var mutedSet = false
    var usernames: List<String>? = null
    var usernamesSet = false
    var uids: List<String>? = null
    var uidsSet = false
    var avatarETag: String? = null
    var avatarETagSet = false
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> when {
          reader.peek() != JsonReader.Token.NULL -> id = reader.nextString()
          else -> reader.skipValue()
        }
        // The t and u values go straight to the delegated adapters, so those adapters decide what
        // a null there produces.
        1 -> type = roomTypeAdapter.fromJson(reader)
        2 -> {
          user = simpleUserAdapter.fromJson(reader)
        }
        3 -> when {
          reader.peek() != JsonReader.Token.NULL -> name = reader.nextString()
          else -> reader.skipValue()
        }
        4 -> when {
          reader.peek() != JsonReader.Token.NULL -> fullName = reader.nextString()
          else -> reader.skipValue()
        }
        5 -> when {
          reader.peek() != JsonReader.Token.NULL -> readonly = reader.nextBoolean()
          else -> reader.skipValue()
        }
        6 -> {
          updatedAt = iSO8601DateLongAdapter.fromJson(reader)
        }
        7 -> when {
          reader.peek() != JsonReader.Token.NULL -> topic = reader.nextString()
          else -> reader.skipValue()
        }
        8 -> when {
          reader.peek() != JsonReader.Token.NULL -> description = reader.nextString()
          else -> reader.skipValue()
        }
        9 -> when {
          reader.peek() != JsonReader.Token.NULL -> announcement = reader.nextString()
          else -> reader.skipValue()
        }
        10 -> {
          lastMessage = lastMessageAdapter.fromJson(reader)
        }
        11 -> when {
          reader.peek() != JsonReader.Token.NULL -> broadcast = reader.nextBoolean()
          else -> reader.skipValue()
        }
        12 -> {
          // A null is stored here, and mutedSet still becomes true, unlike the plain nullable
          // fields that simply skip nulls.
          muted = when {
            reader.peek() != JsonReader.Token.NULL -> reader.nextBoolean()
            else -> {
              reader.skipValue()
              null
            }
          }
          mutedSet = true
        }
        13 -> {
          usernames = stringListAdapter.fromJson(reader)
          usernamesSet = true
        }
        14 -> {
          uids = stringListAdapter.fromJson(reader)
          uidsSet = true
        }
        15 -> {
          avatarETag = when {
            reader.peek() != JsonReader.Token.NULL -> reader.nextString()
            else -> {
              reader.skipValue()
              null
            }
          }
          avatarETagSet = true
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
    // A missing or null _id is the only failure, and it throws before any Room is built.
    if (id == null) {
      stringBuilder = stringBuilder.appendNullableError("id")
    }
    if (stringBuilder != null) {
      throw NullPointerException(stringBuilder.toString())
    }
    // Properties with default values keep their defaults unless they were present in the JSON.
    val room = Room(
        id = id!!,
        type = type,
        user = user,
        name = name,
        fullName = fullName,
        readonly = readonly,
        updatedAt = updatedAt,
        topic = topic,
        description = description,
        announcement = announcement,
        lastMessage = lastMessage,
        broadcast = broadcast
    )
    // Example: for {"_id":"a","muted":null}, mutedSet is true, so the result has muted = null.
    // usernames, uids and avatarETag were never seen, so they keep Room's defaults. The first
    // instance exists only to supply those defaults.
    return room.copy(
      muted = if (mutedSet) muted else room.muted,
      usernames = if (usernamesSet) usernames else room.usernames,
      userIds = if (uidsSet) uids else room.userIds,
      avatarETag = if (avatarETagSet) avatarETag else room.avatarETag
    )
  }

  override fun toJson(writer: JsonWriter, value: Room?) {
    if (value == null) {
      writer.nullValue()
      return
    }

    writer.beginObject()
    // Keys match the names in options, so output read back by fromJson maps to the same
    // properties. userIds is written under uids.
    writer.name("_id")
    writer.value(value.id)
    writer.name("t")
    roomTypeAdapter.toJson(writer, value.type)
    writer.name("u")
    simpleUserAdapter.toJson(writer, value.user)
    writer.name("name")
    writer.value(value.name)
    writer.name("fname")
    writer.value(value.fullName)
    writer.name("ro")
    writer.value(value.readonly)
    writer.name("_updatedAt")
    iSO8601DateLongAdapter.toJson(writer, value.updatedAt)
    writer.name("topic")
    writer.value(value.topic)
    writer.name("description")
    writer.value(value.description)
    writer.name("announcement")
    writer.value(value.announcement)
    writer.name("lastMessage")
    lastMessageAdapter.toJson(writer, value.lastMessage)
    writer.name("broadcast")
    writer.value(value.broadcast)
    writer.name("muted")
    // Nullable values are passed to the writer as they are. Whether a null name/value pair appears
    // in the output depends on the writer's serializeNulls setting.
    writer.value(value.muted)
    writer.name("usernames")
    stringListAdapter.toJson(writer, value.usernames)
    writer.name("uids")
    stringListAdapter.toJson(writer, value.userIds)
    writer.name("avatarETag")
    writer.value(value.avatarETag)
    writer.endObject()
  }

  private companion object {
    /**
     * The order of these names fixes the indices 0 to 15 used in fromJson. Inserting or reordering
     * a name shifts every later branch.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("_id", "t", "u", "name", "fname", "ro", "_updatedAt",
        "topic", "description", "announcement", "lastMessage", "broadcast", "muted", "usernames",
        "uids", "avatarETag")
  }
}
