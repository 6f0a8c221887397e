// Stand-in for the chat client library's core models (the library is not served); not the real thing.
// Shapes follow the vendored Kotshi adapters beside the project's sources and the app's callers.
package chat.rocket.core.model

import chat.rocket.common.model.RoomType
import chat.rocket.common.model.SimpleRoom
import chat.rocket.common.model.SimpleUser
import chat.rocket.common.model.User
import chat.rocket.common.model.UserAvatar
import chat.rocket.common.model.UserStatus
import chat.rocket.core.RocketChatClient
import chat.rocket.core.internal.model.Encryption
import chat.rocket.core.internal.model.EncryptionV2
import chat.rocket.core.internal.rest.messages
import chat.rocket.core.model.attachment.Attachment
import chat.rocket.core.model.markdown.Markdown
import chat.rocket.core.model.message.MessagesBlock
import chat.rocket.core.model.message.MessagesFields
import chat.rocket.core.model.url.Url

data class Message(
    val id: String, val roomId: String, val message: Any = "", val timestamp: Long? = null,
    val sender: SimpleUser? = null, val updatedAt: Long? = null, val markdown: List<Markdown>? = null,
    val editedAt: Long? = null, val editedBy: SimpleUser? = null, val senderAlias: String? = null,
    val avatar: String? = null, val type: MessageType? = null, val groupable: Boolean = false,
    val parseUrls: Boolean = false, val urls: List<Url>? = null, val mentions: List<SimpleUser>? = null,
    val channels: List<SimpleRoom>? = null, val attachments: List<Attachment>? = null, val pinned: Boolean = false,
    val starred: List<SimpleUser>? = null, val reactions: Reactions? = null, val role: String? = null,
    val synced: Boolean = true, val unread: Boolean? = null, val forwardedFrom: SimpleUser? = null,
    val blocks: List<MessagesBlock>? = null, val toReplyId: String? = null, val replyFor: MessagesFields? = null,
    val sendStatus: Boolean? = null
) {
    constructor(id: String, roomId: String, message: Any, timeStamp: Long, sender: SimpleUser?, messagesBlockList: List<MessagesBlock>? = null,
                attachments: List<Attachment>? = null) : this(id, roomId, message, timeStamp, sender, blocks = messagesBlockList, attachments = attachments)
}

data class LastMessage(
    val id: String?, val roomId: String?, val message: Any? = null, val timestamp: Long?, val sender: SimpleUser? = null,
    val markdown: List<Markdown>? = null, val attachments: List<Attachment>? = null, val files: List<MessageFile>? = null,
    val file: MessageFile? = null, val unread: Boolean? = null, val groupable: Boolean? = null, val type: MessageType? = null,
    val blocks: List<MessagesBlock>? = null, val updatedAt: Long? = null, val urls: List<Url>? = null,
    val mentions: List<SimpleUser>? = null, val roomChannels: List<String>? = null
)

/** Emoji to the usernames that reacted with it. */
class Reactions : HashMap<String, List<String>>() {
    val shortNames get() = keys.toList()
    fun getUsernames(shortName: String) = this[shortName] ?: emptyList()
    /** Display names are not kept apart from usernames here. */
    fun getNames(shortName: String) = getUsernames(shortName)
}

/** Kind of a system message; [toString] gives the server's code for it. */
sealed class MessageType(private val value: String) {
    class UserJoined : MessageType("uj")
    class UserAdded : MessageType("au")
    class RoomNameChanged : MessageType("r")
    class UserLeft : MessageType("ul")
    class UserRemoved : MessageType("ru")
    class MessageRemoved : MessageType("rm")
    class UserMuted : MessageType("user_muted")
    class UserUnMuted : MessageType("user_un_muted")
    class RoomRemovedReadOnly : MessageType("room_removed_read_only")
    class RoomSetReadOnly : MessageType("room_set_read_only")
    class RoomChangedAvatar : MessageType("room_changed_avatar")
    class SubscriptionRoleAdded : MessageType("subscription-role-added")
    class SubscriptionRoleRemoved : MessageType("subscription-role-removed")
    class MessagePinned : MessageType("message_pinned")
    class Unspecified(value: String) : MessageType(value)
    override fun toString() = value
}

private val messageTypes = listOf(MessageType.UserJoined(), MessageType.UserAdded(), MessageType.RoomNameChanged(),
    MessageType.UserLeft(), MessageType.UserRemoved(), MessageType.MessageRemoved(), MessageType.UserMuted(),
    MessageType.UserUnMuted(), MessageType.RoomRemovedReadOnly(), MessageType.RoomSetReadOnly(),
    MessageType.RoomChangedAvatar(), MessageType.SubscriptionRoleAdded(), MessageType.SubscriptionRoleRemoved(),
    MessageType.MessagePinned())

fun messageTypeOf(type: String?): MessageType? =
    if (type.isNullOrEmpty()) null else messageTypes.firstOrNull { it.toString() == type } ?: MessageType.Unspecified(type)

data class Room(
    val id: String, val type: RoomType?, val user: SimpleUser?, val name: String?, val fullName: String?,
    val readonly: Boolean?, val updatedAt: Long?, val topic: String?, val description: String?,
    val announcement: String?, val lastMessage: LastMessage?, val broadcast: Boolean?, val muted: Boolean? = null,
    val usernames: List<String>? = null, val userIds: List<String>? = null, val avatarETag: String? = null
)

/** A room as the signed-in user sees it: the room joined with the user's subscription to it. */
data class ChatRoom(
    val id: String, val parentId: String?, val type: RoomType, val user: SimpleUser?, val status: UserStatus?,
    val name: String?, val fullName: String?, val readonly: Boolean?, val updatedAt: Long?, val timestamp: Long?,
    val lastSeen: Long?, val topic: String?, val description: String?, val announcement: String?,
    val default: Boolean?, val favorite: Boolean?, val open: Boolean, val alert: Boolean, val unread: Long?,
    val sequence: Long?, val roles: List<String>?, val archived: Boolean, val userMentions: Long?,
    val groupMentions: Long?, val lastMessage: LastMessage?, val client: RocketChatClient, val broadcast: Boolean,
    val muted: List<String>?, val userIds: List<String>?
)

/** A page of this room's messages, newest first. */
suspend fun ChatRoom.messages(count: Long = 50, offset: Long = 0) = client.messages(id, type, offset, count)

data class RoomsResult(val update: List<ChatRoom>, val removed: List<Removed>, val total: Int)

data class Myself(
    val id: String, val active: Boolean?, val username: String?, val name: String?, val status: UserStatus?,
    val statusConnection: UserStatus?, val statusDefault: UserStatus?, val avatarOrigin: UserAvatar?,
    val utcOffset: Float?, val roles: List<String>?, val avatarETag: String? = null
)

data class DirectMessage(
    val id: String, val name: String? = null, val usernames: List<String> = emptyList(), val roomId: String? = null,
    val updatedAt: Long? = null, val type: RoomType? = null, val timestamp: Long? = null
) {
    constructor(id: String, roomId: String?, lastMessageTimestamp: Long, otherUsersIds: List<String>, ts: Long?) :
        this(id, usernames = otherUsersIds, roomId = roomId, updatedAt = lastMessageTimestamp, timestamp = ts)
}

data class PagedResult<T>(val result: T, val total: Long, val offset: Long)
data class DeleteResult(val id: String, val timestamp: Long? = null, val success: Boolean = true)
data class ChatRoomRole(val id: String, val roomId: String, val user: SimpleUser, val roles: List<String>)
data class UserViewers(val user: User, val lastSeen: Long?)
data class MessageViewers(val count: Long, val offset: Long, val total: Long, val selection: List<UserViewers>)
data class UserActivity(val userId: String, val username: String, val name: String, val typing: Boolean)
data class PushToken(val id: String, val appName: String, val userId: String, val enabled: Boolean, val createdAt: Long?, val updatedAt: Long?)
data class EncryptedPushToken(val id: String, val appName: String, val userId: String, val enabled: Boolean, val createdAt: Long?, val updatedAt: Long?, val encryption: Encryption? = null)
data class EncryptedPushTokenV2(val id: String, val appName: String, val userId: String, val enabled: Boolean, val createdAt: Long?, val updatedAt: Long?, val encryption: EncryptionV2? = null)
data class Removed(val id: String, val deletedAt: Long? = null)
data class RemovedMessagesResult(val removed: List<Removed>?, val count: Int? = null, val offset: Int? = null, val total: Int? = null, val success: Boolean)
data class RemovedRoomsList(val count: Int, val offset: Int, val total: Int, val selection: List<Removed>)
data class RemovedRoomMetaData(val id: String, val roomId: String, val removedUser: User)
data class ChangedRooms(val roomIds: List<String>)
data class Readmark(val roomId: String, val lastRead: LastRead?)
data class LastRead(val date: Long?)
data class MessageFile(val id: String?, val name: String?, val type: String?)
data class Command(val command: String?, val params: String?, val description: String? = null, val clientOnly: Boolean = false)
data class CustomEmoji(val id: String?, val name: String?, val aliases: List<String>? = null, val extension: String?, val updatedAt: Long?)
data class Diff(val changedRoomsIds: List<String> = emptyList())
data class DirectoryResult(val id: String, val name: String, val username: String?, val createdAt: Long?, val timestamp: Long?)
data class Email(val address: String?, val verified: Boolean)
data class Permission(val id: String, val roles: List<String>)
data class ReadReceipt(val id: String?, val roomId: String, val userId: String, val messageId: String, val timestamp: Long, val user: SimpleUser)
data class UserRole(val id: String, val username: String, val roles: List<String>)
data class RestUserPresenceResult(val users: List<Myself>, val full: Boolean, val success: Boolean)
data class RoomsAlerts(val id: String, val unread: Int, val userMentions: Int, val groupMentions: Int)
data class RoomsList(val count: Int, val offset: Int, val total: Int, val selection: List<RoomsSynchronizeResult>)
data class RoomsPaginatedResult(val total: Int, val selection: List<Room>)
data class UsersPaginatedResult(val total: Int, val selection: List<User>)
data class RequiredRooms(val saved: RoomsSynchronizeResult? = null, val support: RoomsSynchronizeResult? = null, val byIds: List<RoomsSynchronizeResult>? = null, val byRoomName: List<RoomsSynchronizeResult>? = null)
data class RoomsSynchronize(val required: RequiredRooms? = null, val removed: RemovedRoomsList? = null, val preview: RoomsList? = null, val alerts: List<RoomsAlerts>? = null)
data class RoomsSynchronizeResult(
    val id: String, val fullName: String?, val type: RoomType?, val user: SimpleUser?, val readonly: Boolean?,
    val updatedAt: Long?, val parentId: String?, val isDefault: Boolean? = null, val isFavorite: Boolean? = null,
    val timestamp: Long?, val lastSeen: Long?, val userIds: List<String>? = null, val sequence: Long? = null,
    val muted: Boolean?, val topic: String? = null, val description: String? = null, val announcement: String? = null,
    val name: String?, val lastMessage: LastMessage?, val broadcast: Boolean?, val unread: Long?,
    val userMentions: Long?, val groupMentions: Long?
)
data class SpotlightResult(val users: List<User>, val rooms: List<Room>)
data class SpotlightDirectRoomsResult(val directRooms: List<Room>, val offset: Int, val count: Int, val total: Int, val success: Boolean)
data class SpotlightPaginatedResult(val success: Boolean, val count: Int, val offset: Int, val roomsPaginated: RoomsPaginatedResult, val users: UsersPaginatedResult)
data class Value<T>(val value: T)
