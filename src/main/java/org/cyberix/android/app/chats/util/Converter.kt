/*
 * Converts between chat SDK models (ChatRoom, Room, Message) and the local database rows
 * ChatRoomEntity and MessageEntity, in both directions. Message types are stored as short string
 * codes from fromMessageType and read back with messageTypeOf, while room types are stored with
 * toString and read back with toRoomType. Attachments, message blocks and markdown are stored as
 * serialized strings through the AttachmentConverter, MessagesBlockListConverter and
 * MarkdownConverter instances. A room's last message is flattened into the lastMessage columns,
 * with getLastMessageText choosing the preview text. updateNewValues changes an existing row in
 * place, while the toChatRoomEntity functions build new rows.
 */
package org.cyberix.android.app.chats.util

import chat.rocket.common.model.RoomType
import chat.rocket.common.model.SimpleUser
import chat.rocket.common.model.UserStatus
import chat.rocket.core.RocketChatClient
import chat.rocket.core.model.ChatRoom
import chat.rocket.core.model.LastMessage
import chat.rocket.core.model.Message
import chat.rocket.core.model.MessageType
import chat.rocket.core.model.Room
import chat.rocket.core.model.attachment.Attachment
import chat.rocket.core.model.messageTypeOf
import org.cyberix.android.app.chats.db.converter.AttachmentConverter
import org.cyberix.android.app.chats.db.converter.MarkdownConverter
import org.cyberix.android.app.chats.db.converter.MessagesBlockListConverter
import org.cyberix.android.app.chats.db.model.ChatRoomEntity
import org.cyberix.android.app.chats.db.model.MessageEntity

/**
 * Maps a message type to the code stored in a type column; null and any type not listed here
 * become the empty string, so those types cannot be told apart once stored.
 */
fun fromMessageType(type: MessageType?): String = when (type) {
    is MessageType.UserJoined -> "uj"
    is MessageType.UserAdded -> "au"
    is MessageType.RoomNameChanged -> "r"
    is MessageType.UserLeft -> "ul"
    is MessageType.UserRemoved -> "ru"
    is MessageType.MessageRemoved -> "rm"
    is MessageType.UserMuted -> "user_muted"
    is MessageType.UserUnMuted -> "user_un_muted"
    is MessageType.RoomRemovedReadOnly -> "room_removed_read_only"
    is MessageType.RoomSetReadOnly -> "room_set_read_only"
    is MessageType.RoomChangedAvatar -> "room_changed_avatar"
    is MessageType.SubscriptionRoleAdded -> "subscription-role-added"
    is MessageType.SubscriptionRoleRemoved -> "subscription-role-removed"
    is MessageType.MessagePinned -> "message_pinned"
    else -> ""
}

/**
 * Picks the preview text for a room: when the last message has at least one attachment, the first
 * attachment's title wins, and a null title leaves the result empty even if the message has text.
 * Otherwise the message text is used, or the empty string when there is no last message.
 */
fun getLastMessageText(chatRoom: ChatRoom): String {
    var lastMessageText = ""
    if (!chatRoom.lastMessage?.attachments.isNullOrEmpty()) {
        chatRoom.lastMessage?.attachments?.get(0)?.title?.let { lastMessageText = it }
    } else if (chatRoom.lastMessage?.message != null) {
        lastMessageText = chatRoom.lastMessage?.message.toString()
    }
    return lastMessageText
}

/**
 * Same selection as the ChatRoom overload, but for a Room; the Room-to-entity conversions and
 * updateNewValues use this one.
 */
fun getLastMessageText(chatRoom: Room): String {
    var lastMessageText = ""
    if (!chatRoom.lastMessage?.attachments.isNullOrEmpty()) {
        chatRoom.lastMessage?.attachments?.get(0)?.title?.let { lastMessageText = it }
    } else if (chatRoom.lastMessage?.message != null) {
        lastMessageText = chatRoom.lastMessage?.message.toString()
    }
    return lastMessageText
}

/**
 * Rebuilds a ChatRoom from a stored row. The user is created with userId as both id and username,
 * and the status is always Away. The stored lastMessageType code goes back through messageTypeOf,
 * and columns that the row does not keep are passed as null.
 */
fun ChatRoomEntity.toChatRoom(client: RocketChatClient): ChatRoom {
    val user = SimpleUser(userId, userId)
    val message = LastMessage(
        lastMessageUserId, lastMessageRoomId, lastMessageText,
        lastMessageTimestamp, SimpleUser(
            lastMessageUserId, lastMessageUserName,
            lastMessageName
        ), null, null, null, null, null,
        null, messageTypeOf(lastMessageType), null, null, null, null, null
    )

    // The stored type string passes through toRoomType, so an unrecognised code comes back as a
    // Channel.
    return ChatRoom(id, parentId, type.toRoomType(),
        user, UserStatus.Away(), name, fullName, null,
        updatedAt, timestamp, lastSeen, topic, description,
        announcement, null, null, true, false,
        unread, sequence, emptyList(), false, userMentions,
        groupMentions, message, client, false, null, userIds)
}

/**
 * Builds a row for a ChatRoom from the server, tagged with the signed-in user's id and name. The
 * subscription id is set empty, a null sequence becomes -1 and a null unread count becomes 0, so
 * those columns are never null. Blocks are serialized only when the last message has them.
 */
fun ChatRoom.toChatRoomEntity(userId: String, userName: String): ChatRoomEntity {
    val chatroomVocabulariesEntity = ChatRoomEntity(
        id, "", parentId, type.toString(), name.toString(),
        fullName, userId, userName, readonly, false,
        topic, announcement, description, userMentions, null, updatedAt,
        timestamp, sequence ?: -1, getLastMessageText(this),
        lastMessage?.sender?.id, lastMessage?.sender?.username, lastMessage?.sender?.name,
        lastMessage?.id, lastMessage?.timestamp, fromMessageType(lastMessage?.type),
        lastMessage?.roomId, null, null, unread ?: 0,
        lastSeen, userIds,
        lastMessagesBlock = if (lastMessage != null && lastMessage?.blocks != null) MessagesBlockListConverter.instance.fromMessagesBlockList(lastMessage?.blocks!!) else null
    )

    return chatroomVocabulariesEntity
}

/**
 * Converts each room in input order; an empty input gives an empty list.
 */
fun toChatRoomEntityList(userId: String, userName: String, chatRoomList: List<ChatRoom>): List<ChatRoomEntity> {

    val chatRoomEntityList = mutableListOf<ChatRoomEntity>()
    chatRoomList.map { chatRoom -> chatRoom.toChatRoomEntity(userId, userName) }.forEach { chatRoom -> chatRoomEntityList.add(chatRoom) }

    return chatRoomEntityList
}

/**
 * Reads a stored message back. Only one attachment is ever stored, so the list has at most one
 * element. If the stored string does not parse and the converter returns null, an empty Attachment
 * takes its place. Blocks and markdown are parsed only when the columns are non-null.
 */
fun MessageEntity.toMessage(): Message {

    return Message(
        id, roomId, message, timestamp, SimpleUser(senderId, userName, senderName),
        type = messageTypeOf(type), synced = synced, attachments = if(attachment != null) listOf(AttachmentConverter.instance.toAttachment(attachment.toString()) ?: Attachment()) else null,
        unread = unread, editedAt = editedAt,
        blocks = if(messageBlocks != null) MessagesBlockListConverter.instance.toMessagesBlockList(messageBlocks) else null,
        markdown = if(md != null) MarkdownConverter.instance.toMarkdown(md.toString()) else null
        )
}

/**
 * Flattens a Message into a row. A non-null timestamp argument overrides the message's own; when
 * it is null the message timestamp must be set or the !! throws. Only the first attachment is
 * kept, both for the message and for the message it replies to. Empty lists of attachments, blocks
 * or markdown are stored as null, not as empty serialized values.
 */
fun Message.toMessageEntity(timestamp: Long? = null): MessageEntity {
    return MessageEntity(
        id = id,
        roomId = roomId,
        message = message.toString(),
        timestamp = timestamp ?: this.timestamp!!,
        senderId = sender?.id,
        senderName = sender?.name,
        userName = sender?.username,
        updatedAt = updatedAt,
        editedAt = editedAt,
        editedBy = editedBy?.username,
        senderAlias = senderAlias,
        avatar = avatar,
        type = fromMessageType(type),
        groupable = groupable,
        parseUrls = parseUrls,
        pinned = pinned,
        role = role,
        synced = synced,
        unread = unread,
        attachment = attachments?.takeIf { it.isNotEmpty() }?.let {
            AttachmentConverter.instance.fromAttach(
                it[0]
            )
        },
        messageBlocks = blocks?.takeIf { it.isNotEmpty() }?.let {
            MessagesBlockListConverter.instance.fromMessagesBlockList(
                it
            )
        },
        md = markdown?.takeIf { it.isNotEmpty() }?.let {
            MarkdownConverter.instance.fromMarkdown(
                it
            )
        },
        forwardedFromUserName = forwardedFrom?.username,
        forwardedFromName = forwardedFrom?.name,
        replyMessageId = replyFor?.id,
        replyMessageText = replyFor?.message?.toString(),
        replyMessageAttachment = replyFor?.attachments?.takeIf { it.isNotEmpty() }?.let {
            AttachmentConverter.instance.fromAttach(
                it[0]
            )
        },
        replyMessageUserName = replyFor?.user?.username,
        replyMessageUserFullName = replyFor?.user?.name
    )
}

/**
 * Reverses the stored room type code: "d", "l", "p" and "tc" map to their types, and any other
 * string falls through to Channel.
 */
fun String.toRoomType(): RoomType {
    return when (this) {
        "d" -> RoomType.DirectMessage()
        "l" -> RoomType.LiveChat()
        "p" -> RoomType.PrivateGroup()
        "tc" -> RoomType.TeleconferenceChat()
        else -> RoomType.Channel()
    }
}

/**
 * Updates an existing row in place from a Room. Only the last-message columns, userIds and
 * timestamp change, so name, unread, lastSeen and the other columns keep their stored values. With
 * no last message, the id, sender and timestamp columns become null, while the text and type code
 * become empty strings.
 */
fun ChatRoomEntity.updateNewValues(
    room: Room
) {
    lastMessageText = getLastMessageText(room)
    lastMessageUserId = room.lastMessage?.sender?.id
    lastMessageUserName = room.lastMessage?.sender?.username
    lastMessageName = room.lastMessage?.sender?.name
    lastMessageID = room.lastMessage?.id
    lastMessageTimestamp = room.lastMessage?.timestamp
    lastMessageType = fromMessageType(room.lastMessage?.type)
    lastMessageRoomId = room.lastMessage?.roomId
    userIds = room.userIds
    // Records local write time, not a server time.
    timestamp = System.currentTimeMillis()
    lastMessagesBlock = if (room.lastMessage != null && room.lastMessage?.blocks != null) MessagesBlockListConverter.instance.fromMessagesBlockList(room.lastMessage?.blocks!!) else null
}


/**
 * Builds a new row from a Room. subscriptionId is the last message's room id when that is
 * non-empty, otherwise the room id. A missing name falls back to the first username that differs
 * from the signed-in user. For example, usernames ["alice", "bob"] with userName "bob" gives
 * "alice". When no such username exists, toString on null yields the text "null". lastSeen is not
 * passed, so the constructor's default applies.
 */
fun Room.toChatRoomEntity(
    userId: String,
    userName: String
): ChatRoomEntity {
    val chatroomEntity = ChatRoomEntity(
        subscriptionId = (if (!lastMessage?.roomId.isNullOrEmpty()) lastMessage?.roomId.toString() else id),
        id = id,
        parentId = null,
        type = type.toString(),
        name = (if (!name.isNullOrEmpty()) name else usernames?.firstOrNull { it != userName }.toString()),
        fullName = fullName,
        userId = userId,
        userName = userName,
        readonly = readonly,
        topic = topic,
        announcement = announcement,
        description = description,
        userMentions = null,
        updatedAt = updatedAt,
        timestamp = System.currentTimeMillis(),
        lastMessageText = getLastMessageText(this),
        lastMessageUserId = lastMessage?.sender?.id,
        lastMessageUserName = lastMessage?.sender?.username,
        lastMessageName = lastMessage?.sender?.name,
        lastMessageID = lastMessage?.id,
        lastMessageTimestamp = lastMessage?.timestamp,
        lastMessageType = fromMessageType(lastMessage?.type),
        lastMessageRoomId = lastMessage?.roomId,
        muted_bool = muted,
        userIds = userIds,
        lastMessagesBlock = if (lastMessage != null && lastMessage?.blocks != null) MessagesBlockListConverter.instance.fromMessagesBlockList(lastMessage?.blocks!!) else null
    )

    return chatroomEntity
}

/**
 * Same mapping as the three-argument overload, except that lastSeen is copied from
 * currentChatRoomEntity. The stored value therefore survives the rebuild, while every other column
 * is recomputed from the Room.
 */
fun Room.toChatRoomEntity(
    userId: String,
    userName: String,
    currentChatRoomEntity: ChatRoomEntity
): ChatRoomEntity {

    val chatroomEntity = ChatRoomEntity(
        subscriptionId = (if (!lastMessage?.roomId.isNullOrEmpty()) lastMessage?.roomId.toString() else id),
        id = id,
        parentId = null,
        type = type.toString(),
        name = (if (!name.isNullOrEmpty()) name else usernames?.firstOrNull { it != userName }.toString()),
        fullName = fullName,
        userId = userId,
        userName = userName,
        readonly = readonly,
        topic = topic,
        announcement = announcement,
        description = description,
        userMentions = null,
        updatedAt = updatedAt,
        timestamp = System.currentTimeMillis(),
        lastMessageText = getLastMessageText(this),
        lastMessageUserId = lastMessage?.sender?.id,
        lastMessageUserName = lastMessage?.sender?.username,
        lastMessageName = lastMessage?.sender?.name,
        lastMessageID = lastMessage?.id,
        lastMessageTimestamp = lastMessage?.timestamp,
        lastMessageType = fromMessageType(lastMessage?.type),
        lastMessageRoomId = lastMessage?.roomId,
        lastSeen = currentChatRoomEntity.lastSeen,
        muted_bool = muted,
        userIds = userIds,
        lastMessagesBlock = if (lastMessage != null && lastMessage?.blocks != null) MessagesBlockListConverter.instance.fromMessagesBlockList(lastMessage?.blocks!!) else null
    )

    return chatroomEntity
}
