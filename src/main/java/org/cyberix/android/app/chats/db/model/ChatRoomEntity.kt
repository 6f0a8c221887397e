/*
 * Defines a Room table row for one chat room, holding its identity, type, display names, counters,
 * timestamps and a snapshot of its latest message. Besides the full primary constructor, two
 * secondary constructors build a row from an incoming push message. Each first delegates with the
 * room id and empty placeholders for the required fields, then overwrites every field from the
 * push's meta info. setBaseOnPushChatMessage refreshes an existing row in place from a later push,
 * and toDirectMessage turns a row into the chat library's DirectMessage model.
 */
package org.cyberix.android.app.chats.db.model

import androidx.annotation.NonNull
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import chat.rocket.core.model.DirectMessage
import org.cyberix.android.app.elph.notifications.push.models.PushChatMessage

/**
 * The table name comes from the companion constant, so queries can refer to the same value.
 */
@Entity(tableName = ChatRoomEntity.TABLE_NAME)
data class ChatRoomEntity(
    @PrimaryKey
    @ColumnInfo(name = "_id")
    var id: String,

    @ColumnInfo(name = "subscriptionId")
    var subscriptionId: String,

    @ColumnInfo(name = "parentId")
    var parentId: String?,

    @NonNull
    @ColumnInfo(name = "type")
    var type: String,

    @ColumnInfo(name = "name")
    var name: String? = null,

    @ColumnInfo(name = "fullName")
    var fullName: String? = null,

    @ColumnInfo(name = "userId")
    var userId: String? = null,

    @ColumnInfo(name = "userName")
    var userName: String? = null,

    @ColumnInfo(name = "readonly")
    var readonly: Boolean? = false,

    @ColumnInfo(name = "favorite")
    var favorite: Boolean? = false,

    @ColumnInfo(name = "topic")
    var topic: String? = null,

    @ColumnInfo(name = "announcement")
    var announcement: String? = null,

    @ColumnInfo(name = "description")
    var description: String? = null,

    @ColumnInfo(name = "userMentions")
    var userMentions: Long? = 0,

    @ColumnInfo(name = "groupMentions")
    var groupMentions: Long? = 0,

    @ColumnInfo(name = "updatedAt")
    var updatedAt: Long? = -1,

    @ColumnInfo(name = "timestamp")
    var timestamp: Long? = -1,

    @ColumnInfo(name = "sequence")
    var sequence: Long? = -1,

    @ColumnInfo(name = "lastMessageText")
    var lastMessageText: String? = null,

    @ColumnInfo(name = "lastMessageUserId")
    var lastMessageUserId: String? = null,

    @ColumnInfo(name = "lastMessageUserName")
    var lastMessageUserName: String? = null,

    @ColumnInfo(name = "lastMessageName")
    var lastMessageName: String? = null,

    @ColumnInfo(name = "lastMessageID")
    var lastMessageID: String? = null,

    @ColumnInfo(name = "lastMessageTimestamp")
    var lastMessageTimestamp: Long? = null,

    @ColumnInfo(name = "lastMessageType")
    var lastMessageType: String? = null,

    @ColumnInfo(name = "lastMessageRoomId")
    var lastMessageRoomId: String? = null,

    @ColumnInfo(name = "muted")
    var muted: List<String>?=null,

    @ColumnInfo(name = "muted_bool")
    var muted_bool: Boolean?=null,

    @ColumnInfo(name = "unread")
    var unread: Long = 0,

    @ColumnInfo(name = "lastSeen")
    var lastSeen: Long?=null,

    @ColumnInfo(name = "userIds")
    var userIds: List<String>?=null,

    @ColumnInfo(name = "isBanned")
    var isBanned: Boolean = false,

    @ColumnInfo(name = "lastMessagesBlock")
    var lastMessagesBlock: String? = null

) {
    companion object {
        /**
         * This is an Int while the sequence column is Long?, so the push constructors convert it
         * with toLong; it matches the -1 default of the primary constructor.
         */
        const val DEFAULT_SEQUENCE = -1
        const val TABLE_NAME = "chatrooms"
        /**
         * Must match the "sequence" column name above if either is renamed.
         */
        const val COLUMN_SEQUENCE = "sequence"
    }

    // The caller supplies the user identity and full name. Here name is set from the userName
    // argument rather than from the push, unread defaults to 1 and lastSeen to 0.
    constructor(pushChatMessage: PushChatMessage, userId: String, userName: String, fullName: String,
                subscriptionId: String = "",
                parentId: String? = null,
                readonly: Boolean = false,
                favorite: Boolean = false,
                topic: String? = null,
                announcement: String? = null,
                description: String? = null,
                userMentions: Long? = 0,
                groupMentions: Long? = 0,
                muted: List<String>?=null,
                muted_bool: Boolean?=null,
                unread: Long = 1,
                lastSeen: Long = 0,
                userIds: List<String>?=null,
                isBanned: Boolean = false
    ) : this(pushChatMessage.metaInfo?.rid ?: "", "", null, "") {
        // Repeats the delegated value; when metaInfo is null the id is an empty string.
        this.id = pushChatMessage.metaInfo?.rid ?: ""
        this.subscriptionId = subscriptionId
        this.parentId = parentId
        // When metaInfo is null the type is an empty string, which matches no "p" check below.
        this.type = pushChatMessage.metaInfo?.type ?: ""
        this.name = userName
        this.fullName = fullName
        this.userId = userId
        this.userName = userName
        this.readonly = readonly
        this.favorite = favorite
        this.topic = topic
        this.announcement = announcement
        this.description = description
        this.userMentions = userMentions
        this.groupMentions = groupMentions
        // updatedAt, timestamp and lastMessageTimestamp all take the same push timestamp, and
        // become null rather than -1 when the push has none.
        this.updatedAt = pushChatMessage.metaInfo?.messageTimeStamp?.timestamp
        this.timestamp = pushChatMessage.metaInfo?.messageTimeStamp?.timestamp
        this.sequence = DEFAULT_SEQUENCE.toLong()
        // Falls back to message.toString() when either metaInfo or its text is null.
        this.lastMessageText = pushChatMessage.metaInfo?.text ?: pushChatMessage.message.toString()
        this.lastMessageUserId = pushChatMessage.metaInfo?.sender?.id
        this.lastMessageUserName = pushChatMessage.metaInfo?.sender?.username
        // The !! cannot meet null here, because a type equal to "p" requires metaInfo to be
        // non-null. "p" rooms use the room name and other types use senderName.
        this.lastMessageName = if (pushChatMessage.metaInfo?.type == "p") pushChatMessage.metaInfo!!.name else pushChatMessage.metaInfo?.senderName
        this.lastMessageID = pushChatMessage.metaInfo?.messageId
        this.lastMessageTimestamp = pushChatMessage.metaInfo?.messageTimeStamp?.timestamp
        // Set to an empty string, not to a value taken from the push.
        this.lastMessageType = ""
        this.lastMessageRoomId = pushChatMessage.metaInfo?.rid
        this.muted = muted
        this.muted_bool = muted_bool
        this.unread = unread
        this.lastSeen = lastSeen
        this.userIds = userIds
        this.isBanned = isBanned
    }

    // Unlike the longer constructor, name and fullName come from the push. For "p" rooms both are
    // the room name; otherwise they are the sender's username and the sender's name. Every field
    // the push does not cover gets a fixed default.
    constructor(pushChatMessage: PushChatMessage, userId: String, userName: String) : this(pushChatMessage.metaInfo?.rid ?: "", "", null, "") {
        this.id = pushChatMessage.metaInfo?.rid ?: ""
        this.subscriptionId = ""
        this.parentId = null
        this.type = pushChatMessage.metaInfo?.type ?: ""
        this.name = if (pushChatMessage.metaInfo?.type == "p") pushChatMessage.metaInfo?.name else pushChatMessage.metaInfo?.sender?.username
        this.fullName = if (pushChatMessage.metaInfo?.type == "p") pushChatMessage.metaInfo?.name else pushChatMessage.metaInfo?.sender?.name
        this.userId = userId
        this.userName = userName
        this.readonly = false
        this.favorite = false
        this.topic = null
        this.announcement = null
        this.description = null
        this.userMentions = 0
        this.groupMentions = 0
        this.updatedAt = pushChatMessage.metaInfo?.messageTimeStamp?.timestamp
        this.timestamp = pushChatMessage.metaInfo?.messageTimeStamp?.timestamp
        this.sequence = DEFAULT_SEQUENCE.toLong()
        this.lastMessageText = pushChatMessage.metaInfo?.text ?: pushChatMessage.message.toString()
        this.lastMessageUserId = pushChatMessage.metaInfo?.sender?.id
        this.lastMessageUserName = pushChatMessage.metaInfo?.sender?.username
        this.lastMessageName = if (pushChatMessage.metaInfo?.type == "p") pushChatMessage.metaInfo?.name else pushChatMessage.metaInfo?.senderName
        this.lastMessageID = pushChatMessage.metaInfo?.messageId
        this.lastMessageTimestamp = pushChatMessage.metaInfo?.messageTimeStamp?.timestamp
        this.lastMessageType = ""
        this.lastMessageRoomId = pushChatMessage.metaInfo?.rid
        this.muted = null
        this.muted_bool = null
        // Starts at 1 so that the push creating the row counts as unread.
        this.unread = 1
        this.lastSeen = 0
        this.userIds = null
        this.isBanned = false
    }

    // Updates only the room id, type, timestamps, last-message fields and unread. Names, user
    // fields, subscription, flags and mentions keep their values. Unlike the constructors,
    // lastMessageText has no fallback to message, and lastMessageName is always senderName, even
    // for "p" rooms.
    fun setBaseOnPushChatMessage(pushChatMessage: PushChatMessage) {
        this.id = pushChatMessage.metaInfo?.rid ?: ""
        this.type = pushChatMessage.metaInfo?.type ?: ""
        this.updatedAt = pushChatMessage.metaInfo?.messageTimeStamp?.timestamp
        this.timestamp = pushChatMessage.metaInfo?.messageTimeStamp?.timestamp
        // A push without metaInfo or text leaves lastMessageText null.
        this.lastMessageText = pushChatMessage.metaInfo?.text
        this.lastMessageUserId = pushChatMessage.metaInfo?.sender?.id
        this.lastMessageUserName = pushChatMessage.metaInfo?.sender?.username
        this.lastMessageName = pushChatMessage.metaInfo?.senderName
        this.lastMessageID = pushChatMessage.metaInfo?.messageId
        this.lastMessageTimestamp = pushChatMessage.metaInfo?.messageTimeStamp?.timestamp
        this.lastMessageRoomId = pushChatMessage.metaInfo?.rid
        // Assigned rather than incremented, so a row holding 3 unread ends with 1 after this call.
        this.unread = 1
    }

    // The room id serves as both id and roomId. lastMessageTimestamp uses updatedAt, or 0 when
    // that is null, and ts passes timestamp through unchanged, null included. otherUsersIds pairs
    // the stored userName with currentUserName; userName must be non-null, or the !! throws a
    // NullPointerException.
    fun toDirectMessage(currentUserName: String): DirectMessage {
        return DirectMessage(
            id = this.id,
            roomId = this.id,
            lastMessageTimestamp = this.updatedAt ?: 0,
            otherUsersIds = listOf(this.userName!!, currentUserName),
            ts = this.timestamp
        )
    }
}
