// Stand-in for the chat client library's realtime calls (the library is not served); not the real thing.
// Streams: stream-room-messages, stream-notify-room ("<roomId>/<event>"), stream-notify-user
// ("<userId>/<event>"), stream-user-presence. Each subscribe returns the subscription id and calls
// back (ready, id) once the server confirms it.
package chat.rocket.core.internal.realtime

import chat.rocket.common.model.userStatusOf
import chat.rocket.core.RocketChatClient
import chat.rocket.core.internal.model.Subscription
import chat.rocket.core.internal.realtime.socket.model.StreamMessage
import chat.rocket.core.internal.realtime.socket.model.Type
import chat.rocket.core.model.ChangedRooms
import chat.rocket.core.model.Message
import chat.rocket.core.model.Readmark
import chat.rocket.core.model.RemovedRoomMetaData
import chat.rocket.core.model.Room
import chat.rocket.core.model.UserActivity

/**
 * Subscribes the client to realtime streams over its socket, calls server methods through it, and
 * routes each incoming stream event to the matching client channel. Room and user notifications
 * send "<roomId>/<event>" or "<userId>/<event>" as the stream parameter. Calls that take no user
 * id use the one saved with the token for the REST url, or an empty id when there is none.
 * dispatch chooses the handler by the text after '/' for notify streams and by the collection name
 * otherwise. It drops unknown events silently and logs, rather than throws, any argument that
 * fails to decode.
 */
private fun RocketChatClient.userId() = tokenRepository.get(restUrl)?.userId.orEmpty()

private fun RocketChatClient.notifyRoom(roomId: String, event: String, callback: (Boolean, String) -> Unit) =
    socket.subscribe("stream-notify-room", listOf("$roomId/$event", false), callback)

private fun RocketChatClient.notifyUser(userId: String, event: String, callback: (Boolean, String) -> Unit) =
    socket.subscribe("stream-notify-user", listOf("$userId/$event", false), callback)

/** Room and subscription changes of the signed-in user, to [RocketChatClient.roomsChannel] and [RocketChatClient.subscriptionsChannel]. */
fun RocketChatClient.subscribeRooms(callback: (Boolean, String) -> Unit): String {
    notifyUser(userId(), "subscriptions-changed", callback)
    return notifyUser(userId(), "rooms-changed", callback)
}

fun RocketChatClient.subscribeRoomMessages(roomId: String, callback: (Boolean, String) -> Unit) =
    socket.subscribe("stream-room-messages", listOf(roomId, false), callback)

fun RocketChatClient.subscribeTypingStatus(roomId: String, callback: (Boolean, String) -> Unit) = notifyRoom(roomId, "typing", callback)
fun RocketChatClient.subscribeDeleteMessageInRoom(roomId: String, callback: (Boolean, String) -> Unit) = notifyRoom(roomId, "deleteMessage", callback)
fun RocketChatClient.subscribeUserActivity(roomId: String, callback: (Boolean, String) -> Unit) = notifyRoom(roomId, "user-activity", callback)
fun RocketChatClient.subscribeReadmarkChanged(callback: (Boolean, String) -> Unit) = notifyUser(userId(), "readmark-changed", callback)
fun RocketChatClient.subscribeRemovedRooms(userId: String, callback: (Boolean, String) -> Unit) = notifyUser(userId, "removed-rooms", callback)
/** Avatar tag and status changes of [userId], to [RocketChatClient.userAvatarChannel] and [RocketChatClient.userStatusChannel]. */
fun RocketChatClient.subscribeUserData(userId: String, callback: (Boolean, String) -> Unit) = notifyUser(userId, "userData", callback)
fun RocketChatClient.subscribeUserPresence(userIds: Array<String>, callback: (Boolean, String) -> Unit) =
    socket.subscribe("stream-user-presence", userIds.toList(), callback)

fun RocketChatClient.unsubscribe(subscriptionId: String) = socket.unsubscribe(subscriptionId)

fun RocketChatClient.setTypingStatus(roomId: String, username: String, isTyping: Boolean) =
    socket.call("stream-notify-room", listOf("$roomId/typing", username, isTyping)) {}

fun RocketChatClient.leaveChatRoom(roomId: String, callback: (Boolean) -> Unit) =
    socket.call("leaveRoom", listOf(roomId)) { callback(it.error == null) }

fun RocketChatClient.removeChatRoom(roomId: String, callback: (Boolean) -> Unit) =
    socket.call("eraseRoom", listOf(roomId)) { callback(it.error == null) }

private fun typeOf(change: Any?) = when (change) { "inserted" -> Type.Inserted; "removed" -> Type.Removed; else -> Type.Updated }

/** Passes one stream event on to the client's channel for it. */
internal fun RocketChatClient.dispatch(collection: String, fields: Map<String, Any?>) {
    val event = fields["eventName"] as? String ?: return
    val args = fields["args"] as? List<*> ?: return
    fun <T> arg(index: Int, type: Class<T>): T = moshi.adapter(type).fromJsonValue(args[index])!!
    try {
        when (if (collection.startsWith("stream-notify-")) event.substringAfter('/') else collection) {
            "stream-room-messages" -> messagesChannel.trySend(arg(0, Message::class.java))
            "stream-user-presence" -> directRoomStatusChannel.trySend(event to userStatusOf(args[0] as String))
            "typing" -> typingStatusChannel.trySend(args[0] as String to (args[1] as Boolean))
            "deleteMessage" -> deleteMessageChannel.trySend((args[0] as Map<*, *>)["_id"] as String)
            "user-activity" -> userActivityChannel.trySend(arg(0, UserActivity::class.java))
            "readmark-changed" -> readmarkChannel.trySend(arg(0, Readmark::class.java))
            "removed-rooms" -> removedRoomMetaDataChannel.trySend(arg(0, RemovedRoomMetaData::class.java))
            "subscriptions-changed" -> subscriptionsChannel.trySend(StreamMessage(typeOf(args[0]), arg(1, Subscription::class.java)))
            "rooms-changed" -> {
                val room = arg(1, Room::class.java)
                val type = typeOf(args[0])
                roomsChannel.trySend(StreamMessage(type, room))
                if (type == Type.Inserted) insertedRoomChannel.trySend(room)
                if (type == Type.Updated) changedRoomsChannel.trySend(ChangedRooms(listOf(room.id)))
            }
            "userData" -> (args[0] as Map<*, *>).let { data ->
                (data["avatarETag"] as? String)?.let { userAvatarChannel.trySend(it) }
                (data["status"] as? String)?.let { userStatusChannel.trySend(userStatusOf(it)) }
            }
        }
    } catch (e: Exception) {
        logger.warn { "unreadable $collection event $event: $e" }
    }
}
