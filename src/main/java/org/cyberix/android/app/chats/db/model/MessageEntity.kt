/*
 * MessageEntity holds one chat message row, built either from a push notification payload or from
 * a database cursor over the messages table, whose column names are the companion's constants. The
 * cursor constructor reads every column by name, while the push constructor fills only what the
 * push carries and marks the message unread and synced. equals and hashCode look at only four
 * fields, so entities that differ elsewhere, such as roomId or attachment, still compare equal.
 */
package org.cyberix.android.app.chats.db.model

import android.database.Cursor
import java.io.Serializable
import org.cyberix.android.app.elph.notifications.push.models.PushChatMessage

/**
 * Fields declared var can change after construction. Because message and synced feed hashCode,
 * changing them while the entity is in a HashSet or is a HashMap key leaves it under a stale hash.
 * timestamp defaults to the current time at construction.
 */
data class MessageEntity(
    val id: String,
    val roomId: String = "",
    var message: String = "",
    val timestamp: Long = System.currentTimeMillis(),
    val senderId: String? = null,
    val updatedAt: Long? = null,
    val editedAt: Long? = null,
    val editedBy: String? = null,
    val senderAlias: String? = null,
    val avatar: String? = null,
    val type: String = "",
    val groupable: Boolean = false,
    var md: String? = null,
    val parseUrls: Boolean = false,
    val pinned: Boolean = false,
    var role: String? = null,
    var synced: Boolean = false,
    val unread: Boolean? = null,
    val userName: String? = null,
    val senderName: String? = null,
    var attachment: String? = null,
    var fileUri: String? = null,
    var editing: Boolean = false,
    var isMessageFileDamaged: Boolean = false,
    var messageBlocks: String? = null,
    val forwardedFromUserName: String? = null,
    val forwardedFromName: String? = null,
    val replyMessageId: String? = null,
    val replyMessageText: String? = null,
    val replyMessageAttachment: String? = null,
    val replyMessageMarkdown: String? = null,
    val replyMessageUserName: String? = null,
    val replyMessageUserFullName: String? = null,
) : BaseMessageEntity, Serializable {

    /**
     * Every value comes through the nullable metaInfo, so a push without metaInfo yields id "",
     * roomId "", timestamp 0 and a null updatedAt, and message falls back to
     * pushChatMessage.message.toString(). When metaInfo is present, timestamp and updatedAt both
     * take messageTimeStamp.timestamp. unread and synced are always set to true here.
     */
    constructor(pushChatMessage: PushChatMessage) : this(
        id = pushChatMessage.metaInfo?.messageId ?: "",
        roomId = pushChatMessage.metaInfo?.rid ?: "",
        message = pushChatMessage.metaInfo?.text ?: pushChatMessage.message.toString(),
        timestamp = pushChatMessage.metaInfo?.messageTimeStamp?.timestamp ?: 0,
        senderId = pushChatMessage.metaInfo?.sender?.id,
        avatar = pushChatMessage.imageUrl,
        updatedAt = pushChatMessage.metaInfo?.messageTimeStamp?.timestamp,
        unread = true,
        synced = true,
        senderName = pushChatMessage.metaInfo?.senderName,
        userName = pushChatMessage.metaInfo?.sender?.username
    )

    /**
     * getColumnIndexOrThrow throws IllegalArgumentException when a column is absent, so the
     * cursor's projection must include every column listed below. Booleans are stored as integers,
     * and any nonzero value reads as true (1 gives true, 0 gives false). updatedAt, editedAt and
     * unread are read with getLong and getInt, so they come back non-null here even though the
     * push path can leave updatedAt null.
     */
    constructor(cursor: Cursor) : this(
        id = cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_ID)),
        roomId = cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_ROOM_ID)),
        message = cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_MESSAGE)),
        timestamp = cursor.getLong(cursor.getColumnIndexOrThrow(COLUMN_TIMESTAMP)),
        senderId = cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_SENDER_ID)),
        updatedAt = cursor.getLong(cursor.getColumnIndexOrThrow(COLUMN_UPDATED_AT)),
        editedAt = cursor.getLong(cursor.getColumnIndexOrThrow(COLUMN_EDITED_AT)),
        editedBy = cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_EDITED_BY)),
        senderAlias = cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_SENDER_ALIAS)),
        avatar = cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_AVATAR)),
        type = cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_TYPE)),
        groupable = cursor.getInt(cursor.getColumnIndexOrThrow(COLUMN_GROUPABLE)) != 0,
        md = cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_MARKDOWN)),
        parseUrls = cursor.getInt(cursor.getColumnIndexOrThrow(COLUMN_PARSE_URLS)) != 0,
        pinned = cursor.getInt(cursor.getColumnIndexOrThrow(COLUMN_PINNED)) != 0,
        role = cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_ROLE)),
        synced = cursor.getInt(cursor.getColumnIndexOrThrow(COLUMN_SYNCED)) != 0,
        unread = cursor.getInt(cursor.getColumnIndexOrThrow(COLUMN_UNREAD)) != 0,
        userName = cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_USERNAME)),
        senderName = cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_SENDER_NAME)),
        attachment = cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_ATTACHMENT)),
        fileUri = cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_FILE_URI)),
        editing = cursor.getInt(cursor.getColumnIndexOrThrow(COLUMN_EDITING)) != 0,
        isMessageFileDamaged = cursor.getInt(cursor.getColumnIndexOrThrow(COLUMN_IS_MESSAGE_FILE_DAMAGED)) != 0,
        messageBlocks = cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_MESSAGE_BLOCKS)),
        forwardedFromUserName = cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_FORWARDED_FROM_USER_NAME)),
        forwardedFromName = cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_FORWARDED_FROM_NAME)),
        replyMessageId = cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_REPLY_MESSAGE_ID)),
        replyMessageText = cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_REPLY_MESSAGE_TEXT)),
        replyMessageAttachment = cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_REPLY_MESSAGE_ATTACHMENT)),
        replyMessageMarkdown = cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_REPLY_MARKDOWN)),
        replyMessageUserName = cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_REPLY_USER_NAME)),
        replyMessageUserFullName = cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_REPLY_USER_FULL_NAME))
    )

    /**
     * Compares only id, message, synced and unread; hashCode uses the same fields.
     */
    override fun equals(other: Any?): Boolean {
        // Any other type, and null, is unequal. roomId, timestamp and the reply and forward fields
        // are ignored.
        if (other !is MessageEntity) return false
        return other.id == id
                &&
                other.message == message
                &&
                other.synced == synced
                &&
                other.unread == unread
    }

    /**
     * Hashing a list of the same four fields keeps the hashes of equal entities equal. For
     * example, two entities with the same id, message, synced and unread but different roomId
     * values hash the same.
     */
    override fun hashCode(): Int = listOf(id, message, synced, unread).hashCode()

    /**
     * These strings are the table and column names the cursor constructor looks up, so renaming
     * one requires the stored schema to match.
     */
    companion object {
        const val TABLE_NAME = "messages"
        const val COLUMN_ID = "id"
        const val COLUMN_ROOM_ID = "roomId"
        const val COLUMN_MESSAGE = "message"
        const val COLUMN_TIMESTAMP = "timestamp"
        const val COLUMN_SENDER_ID = "senderId"
        const val COLUMN_UPDATED_AT = "updatedAt"
        const val COLUMN_EDITED_AT = "editedAt"
        const val COLUMN_EDITED_BY = "editedBy"
        const val COLUMN_SENDER_ALIAS = "senderAlias"
        const val COLUMN_AVATAR = "avatar"
        const val COLUMN_TYPE = "type"
        const val COLUMN_GROUPABLE = "groupable"
        // The column is named "md" rather than "markdown", matching the md field.
        const val COLUMN_MARKDOWN = "md"
        const val COLUMN_PARSE_URLS = "parseUrls"
        const val COLUMN_PINNED = "pinned"
        const val COLUMN_ROLE = "role"
        const val COLUMN_SYNCED = "synced"
        const val COLUMN_UNREAD = "unread"
        const val COLUMN_USERNAME = "userName"
        const val COLUMN_SENDER_NAME = "senderName"
        const val COLUMN_ATTACHMENT = "attachment"
        const val COLUMN_FILE_URI = "fileUri"
        const val COLUMN_EDITING = "editing"
        const val COLUMN_IS_MESSAGE_FILE_DAMAGED = "isMessageFileDamaged"
        const val COLUMN_MESSAGE_BLOCKS = "messageBlocks"
        const val COLUMN_FORWARDED_FROM_USER_NAME = "forwardedFromUserName"
        const val COLUMN_FORWARDED_FROM_NAME = "forwardedFromName"
        const val COLUMN_REPLY_MESSAGE_ID = "replyMessageId"
        const val COLUMN_REPLY_MESSAGE_TEXT = "replyMessageText"
        const val COLUMN_REPLY_MESSAGE_ATTACHMENT = "replyMessageAttachment"
        // This constant and the two below drop MESSAGE from their names, while their column
        // strings keep it, matching the replyMessage fields.
        const val COLUMN_REPLY_MARKDOWN = "replyMessageMarkdown"
        const val COLUMN_REPLY_USER_NAME = "replyMessageUserName"
        const val COLUMN_REPLY_USER_FULL_NAME = "replyMessageUserFullName"
    }
}
