/*
 * Converts RoomsSynchronizeResult values to and from JSON, mapping short keys such as _id, t, u,
 * ro and ts onto the model's property names. toJson always writes all 23 keys. It writes scalars
 * directly and hands the room type, user, last message, user id list and the _updatedAt, ts and ls
 * values to nested adapters. fromJson reads the keys in any order and requires only id. It treats
 * the seven properties that have class defaults separately: it builds the object from the other
 * fields first, then copies those seven in only when their keys appeared.
 */
package chat.rocket.core.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import com.squareup.moshi.Types as XmlUtils

import se.ansman.kotshi.NamedJsonAdapter
import se.ansman.kotshi.KotshiUtils.appendNullableError

internal class KotshiRoomsSynchronizeResultJsonAdapter(moshi: Moshi) : NamedJsonAdapter<RoomsSynchronizeResult>("KotshiJsonAdapter(RoomsSynchronizeResult)") {
  /**
   * The nested adapters are resolved from the Moshi instance once, when this adapter is built, and
   * are reused by every toJson and fromJson call.
   */
  private val roomTypeAdapter: JsonAdapter<chat.rocket.common.model.RoomType> = moshi.adapter<chat.rocket.common.model.RoomType>(chat.rocket.common.model.RoomType::class.java, Util.NO_ANNOTATIONS, null)

  private val simpleUserAdapter: JsonAdapter<chat.rocket.common.model.SimpleUser> = moshi.adapter<chat.rocket.common.model.SimpleUser>(chat.rocket.common.model.SimpleUser::class.java, Util.NO_ANNOTATIONS, null)

  /**
   * javaObjectType requests the adapter for the boxed Long, matching the nullable Long properties
   * it serves.
   */
  private val longAdapter: JsonAdapter<Long> = moshi.adapter<Long>(Long::class.javaObjectType)

  private val stringListAdapter: JsonAdapter<List<String>> = moshi.adapter<List<String>>(XmlUtils.newParameterizedType(List::class.java, String::class.java))

  private val lastMessageAdapter: JsonAdapter<chat.rocket.core.model.LastMessage> = moshi.adapter<chat.rocket.core.model.LastMessage>(chat.rocket.core.model.LastMessage::class.java, Util.NO_ANNOTATIONS, null)

  override fun toJson(writer: JsonWriter, value_: RoomsSynchronizeResult?) {
    if (value_ == null) {
      writer.nullValue()
      return
    }
    writer.beginObject()
    writer.name("_id")
    // Nullable scalars go through the JsonWriter.value overloads for String, Boolean and Number.
    // _sequence, unread and both mention counts are written this way, while the other Long
    // properties go through longAdapter.
    writer.value(value_.id)
    writer.name("fname")
    writer.value(value_.fullName)
    writer.name("t")
    roomTypeAdapter.toJson(writer, value_.type)
    writer.name("u")
    simpleUserAdapter.toJson(writer, value_.user)
    writer.name("ro")
    writer.value(value_.readonly)
    writer.name("_updatedAt")
    longAdapter.toJson(writer, value_.updatedAt)
    writer.name("prid")
    writer.value(value_.parentId)
    writer.name("default")
    writer.value(value_.isDefault)
    writer.name("f")
    writer.value(value_.isFavorite)
    writer.name("ts")
    longAdapter.toJson(writer, value_.timestamp)
    writer.name("ls")
    longAdapter.toJson(writer, value_.lastSeen)
    writer.name("uids")
    stringListAdapter.toJson(writer, value_.userIds)
    writer.name("_sequence")
    writer.value(value_.sequence)
    writer.name("muted")
    writer.value(value_.muted)
    writer.name("topic")
    writer.value(value_.topic)
    writer.name("description")
    writer.value(value_.description)
    writer.name("announcement")
    writer.value(value_.announcement)
    writer.name("name")
    writer.value(value_.name)
    writer.name("lastMessage")
    lastMessageAdapter.toJson(writer, value_.lastMessage)
    writer.name("broadcast")
    writer.value(value_.broadcast)
    writer.name("unread")
    writer.value(value_.unread)
    writer.name("userMentions")
    writer.value(value_.userMentions)
    writer.name("groupMentions")
    writer.value(value_.groupMentions)
    writer.endObject()
  }

  override fun fromJson(reader: JsonReader): RoomsSynchronizeResult? {
    var id: String? = null
    var fullName: String? = null
    var type: chat.rocket.common.model.RoomType? = null
    var user: chat.rocket.common.model.SimpleUser? = null
    var readonly: Boolean? = null
    var updatedAt: Long? = null
    var parentId: String? = null
    var isDefault: Boolean? = null
    var isFavorite: Boolean? = null
    var timestamp: Long? = null
    var lastSeen: Long? = null
    var userIds: List<String>? = null
    var sequence: Long? = null
    var muted: Boolean? = null
    var topic: String? = null
    var description: String? = null
    var announcement: String? = null
    var name: String? = null
    var lastMessage: chat.rocket.core.model.LastMessage? = null
    var broadcast: Boolean? = null
    var unread: Long? = null
    var userMentions: Long? = null
    var groupMentions: Long? = null
    // Only the seven properties that have class defaults get a Set flag. For every other property,
    // an absent key and an explicit null both end up as null.
    var isDefaultSet = false
    var isFavoriteSet = false
    var userIdsSet = false
    var sequenceSet = false
    var topicSet = false
    var descriptionSet = false
    var announcementSet = false
    if (reader.peek() == JsonReader.Token.NULL) {
      return reader.nextNull<RoomsSynchronizeResult>()
    }
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A JSON null is consumed with skipValue because nextString, nextBoolean and nextLong
          // would throw on it. The variable then stays null.
          if (reader.peek() == JsonReader.Token.NULL) {
            reader.skipValue()
          } else {
            id = reader.nextString()
          }
        }
        1 -> {
          if (reader.peek() == JsonReader.Token.NULL) {
            reader.skipValue()
          } else {
            fullName = reader.nextString()
          }
        }
        2 -> {
          // Object-valued keys go straight to their adapter, which receives the token even when it
          // is null.
          type = roomTypeAdapter.fromJson(reader)
        }
        3 -> {
          user = simpleUserAdapter.fromJson(reader)
        }
        4 -> {
          if (reader.peek() == JsonReader.Token.NULL) {
            reader.skipValue()
          } else {
            readonly = reader.nextBoolean()
          }
        }
        5 -> {
          updatedAt = longAdapter.fromJson(reader)
        }
        6 -> {
          if (reader.peek() == JsonReader.Token.NULL) {
            reader.skipValue()
          } else {
            parentId = reader.nextString()
          }
        }
        7 -> {
          if (reader.peek() == JsonReader.Token.NULL) {
            reader.skipValue()
          } else {
            isDefault = reader.nextBoolean()
          }
          // The flag is set after either branch. So "default": null counts as present and later
          // overrides the class default with null, unlike an absent key.
          isDefaultSet = true
        }
        8 -> {
          if (reader.peek() == JsonReader.Token.NULL) {
            reader.skipValue()
          } else {
            isFavorite = reader.nextBoolean()
          }
          isFavoriteSet = true
        }
        9 -> {
          timestamp = longAdapter.fromJson(reader)
        }
        10 -> {
          lastSeen = longAdapter.fromJson(reader)
        }
        11 -> {
          userIds = stringListAdapter.fromJson(reader)
          userIdsSet = true
        }
        12 -> {
          if (reader.peek() == JsonReader.Token.NULL) {
            reader.skipValue()
          } else {
            // A value that is not a whole number within Long range makes nextLong throw, which
            // aborts the whole object.
            sequence = reader.nextLong()
          }
          sequenceSet = true
        }
        13 -> {
          if (reader.peek() == JsonReader.Token.NULL) {
            reader.skipValue()
          } else {
            muted = reader.nextBoolean()
          }
        }
        14 -> {
          if (reader.peek() == JsonReader.Token.NULL) {
            reader.skipValue()
          } else {
            topic = reader.nextString()
          }
          topicSet = true
        }
        15 -> {
          if (reader.peek() == JsonReader.Token.NULL) {
            reader.skipValue()
          } else {
            description = reader.nextString()
          }
          descriptionSet = true
        }
        16 -> {
          if (reader.peek() == JsonReader.Token.NULL) {
            reader.skipValue()
          } else {
            announcement = reader.nextString()
          }
          announcementSet = true
        }
        17 -> {
          if (reader.peek() == JsonReader.Token.NULL) {
            reader.skipValue()
          } else {
            name = reader.nextString()
          }
        }
        18 -> {
          lastMessage = lastMessageAdapter.fromJson(reader)
        }
        19 -> {
          if (reader.peek() == JsonReader.Token.NULL) {
            reader.skipValue()
          } else {
            broadcast = reader.nextBoolean()
          }
        }
        20 -> {
          if (reader.peek() == JsonReader.Token.NULL) {
            reader.skipValue()
          } else {
            unread = reader.nextLong()
          }
        }
        21 -> {
          if (reader.peek() == JsonReader.Token.NULL) {
            reader.skipValue()
          } else {
            userMentions = reader.nextLong()
          }
        }
        22 -> {
          if (reader.peek() == JsonReader.Token.NULL) {
            reader.skipValue()
          } else {
            groupMentions = reader.nextLong()
          }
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
    // appendNullableError builds up the message in errorBuilder, so every missing required
    // property would appear in one exception. id is the only property checked.
    var errorBuilder: StringBuilder? = null
    if (id == null) {
      errorBuilder = errorBuilder.appendNullableError("id")
    }
    if (errorBuilder != null) {
      // A missing or null _id fails the whole object with NullPointerException instead of
      // returning a partly filled result.
      throw NullPointerException(errorBuilder.toString())
    }
    // Properties with defaults are built from the class defaults first and replaced only when present.
    val result = RoomsSynchronizeResult(id = id!!,
        fullName = fullName,
        type = type,
        user = user,
        readonly = readonly,
        updatedAt = updatedAt,
        parentId = parentId,
        timestamp = timestamp,
        lastSeen = lastSeen,
        muted = muted,
        name = name,
        lastMessage = lastMessage,
        broadcast = broadcast,
        unread = unread,
        userMentions = userMentions,
        groupMentions = groupMentions)
    // copy keeps the constructor defaults for keys that never appeared. Example:
    // {"_id":"a","topic":null} gives a null topic, while {"_id":"a"} keeps whatever default
    // RoomsSynchronizeResult declares for topic.
    return result.copy(
        isDefault = if (isDefaultSet) isDefault else result.isDefault,
        isFavorite = if (isFavoriteSet) isFavorite else result.isFavorite,
        userIds = if (userIdsSet) userIds else result.userIds,
        sequence = if (sequenceSet) sequence else result.sequence,
        topic = if (topicSet) topic else result.topic,
        description = if (descriptionSet) description else result.description,
        announcement = if (announcementSet) announcement else result.announcement)
  }

  companion object {
    /**
     * The names are matched by position against the when branches in fromJson, so 0 is _id and 22
     * is groupMentions. Reordering one list means reordering the other.
     */
    private val options = JsonReader.Options.of("_id",
        "fname",
        "t",
        "u",
        "ro",
        "_updatedAt",
        "prid",
        "default",
        "f",
        "ts",
        "ls",
        "uids",
        "_sequence",
        "muted",
        "topic",
        "description",
        "announcement",
        "name",
        "lastMessage",
        "broadcast",
        "unread",
        "userMentions",
        "groupMentions")
  }
}
