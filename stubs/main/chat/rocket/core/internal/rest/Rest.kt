// Stand-in for the chat client library's REST calls (the library is not served); not the real thing.
// Each call goes to <restUrl>/api/v1/<method> with the signed-in user's X-Auth-Token/X-User-Id and
// reads the JSON reply with the vendored models and adapters. HTTP 401 gives RocketChatAuthException,
// any other failure reply RocketChatApiException, no reply RocketChatNetworkErrorException.
package chat.rocket.core.internal.rest

import chat.rocket.common.RocketChatApiException
import chat.rocket.common.RocketChatAuthException
import chat.rocket.common.RocketChatException
import chat.rocket.common.RocketChatNetworkErrorException
import chat.rocket.common.model.RoomType
import chat.rocket.common.model.Token
import chat.rocket.common.model.User
import chat.rocket.common.model.UserStatus
import chat.rocket.core.RocketChatClient
import chat.rocket.core.internal.UploadProgressCallback
import chat.rocket.core.internal.model.BlockMessagePayload
import chat.rocket.core.internal.model.BlockPayload
import chat.rocket.core.internal.model.ChatRoomInvitePayload
import chat.rocket.core.internal.model.ChatRoomPayload
import chat.rocket.core.internal.model.ChatRoomUserPayload
import chat.rocket.core.internal.model.CreateDirectMessagePayload
import chat.rocket.core.internal.model.CreateNewChannelPayload
import chat.rocket.core.internal.model.DeletePayload
import chat.rocket.core.internal.model.Encryption
import chat.rocket.core.internal.model.EncryptionV2
import chat.rocket.core.internal.model.ForwardMessagesPayload
import chat.rocket.core.internal.model.MessagePayLoad
import chat.rocket.core.internal.model.PinRoomPayload
import chat.rocket.core.internal.model.PostReplyMessageObject
import chat.rocket.core.internal.model.PostReplyMessagePayload
import chat.rocket.core.internal.model.PreviewBody
import chat.rocket.core.internal.model.PushRegistrationPayload
import chat.rocket.core.internal.model.PushRegistrationWithEncryptionPayload
import chat.rocket.core.internal.model.PushRegistrationWithEncryptionV2Payload
import chat.rocket.core.internal.model.ReactionPayload
import chat.rocket.core.internal.model.RemovedBody
import chat.rocket.core.internal.model.ReplyMessagePayload
import chat.rocket.core.internal.model.RequiredBody
import chat.rocket.core.internal.model.SendMessageBody
import chat.rocket.core.internal.model.ServerInfoResponse
import chat.rocket.core.internal.model.UnpinRoomPayload
import chat.rocket.core.internal.model.UsernameLoginDomainPayload
import chat.rocket.core.internal.model.UsernameLoginPayload
import chat.rocket.core.internal.model.WaveformPayload
import chat.rocket.core.model.ChatRoom
import chat.rocket.core.model.ChatRoomRole
import chat.rocket.core.model.DeleteResult
import chat.rocket.core.model.DirectMessage
import chat.rocket.core.model.Message
import chat.rocket.core.model.MessageViewers
import chat.rocket.core.model.Myself
import chat.rocket.core.model.PagedResult
import chat.rocket.core.model.PushToken
import chat.rocket.core.model.RemovedMessagesResult
import chat.rocket.core.model.Room
import chat.rocket.core.model.RoomsResult
import chat.rocket.core.model.RoomsSynchronize
import chat.rocket.core.model.SpotlightPaginatedResult
import com.squareup.moshi.Types
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.lang.reflect.Type
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okio.BufferedSink

/**
 * Wraps the server's REST methods as suspend functions that each go through request, which runs
 * the HTTP call on the IO dispatcher, adds the saved token's headers when a token exists, and
 * posts a multipart form or a moshi-encoded JSON body. A 401 becomes an auth exception, while a
 * non-2xx code, success false or status "error" becomes an API exception. An IOException becomes a
 * network exception, and an unparsable reply reads as an empty map. Callers then decode the field
 * they need with read, which throws when it is absent. Uploads hold the whole file in memory and
 * report progress after each chunk of up to 8192 bytes.
 */
private val JSON = "application/json; charset=utf-8".toMediaType()

/** Calls [method] (GET without [body] and [form], POST with one) and returns the reply's JSON object. */
internal suspend fun RocketChatClient.request(
    method: String, body: Any? = null, query: Map<String, Any?> = emptyMap(), form: RequestBody? = null
): Map<String, Any?> = withContext(Dispatchers.IO) {
    val url = "$restUrl/api/v1/$method".toHttpUrl().newBuilder()
        .apply { query.forEach { (name, value) -> if (value != null) addQueryParameter(name, value.toString()) } }.build()
    val request = Request.Builder().url(url).header("User-Agent", userAgent)
    tokenRepository.get(restUrl)?.let { request.header("X-Auth-Token", it.authToken).header("X-User-Id", it.userId) }
    (form ?: body?.let { moshi.adapter(Any::class.java).toJson(it).toRequestBody(JSON) })?.let { request.post(it) }
    val (code, text) = try {
        httpClient.newCall(request.build()).execute().use { it.code to it.body!!.string() }
    } catch (e: IOException) {
        throw RocketChatNetworkErrorException(e.message ?: "no reply from $restUrl", e)
    }
    @Suppress("UNCHECKED_CAST")
    val json = runCatching { moshi.adapter(Any::class.java).fromJson(text) as? Map<String, Any?> }.getOrNull().orEmpty()
    val error = (json["error"] ?: json["message"] ?: "HTTP $code").toString()
    if (code == 401) throw RocketChatAuthException(error)
    if (code !in 200..299 || json["success"] == false || json["status"] == "error") throw RocketChatApiException(json["errorType"]?.toString(), error)
    json
}

private fun <T> RocketChatClient.read(value: Any?, type: Type): T =
    moshi.adapter<T>(type).fromJsonValue(value) ?: throw RocketChatApiException(null, "missing value in reply")

private fun listType(type: Type): Type = Types.newParameterizedType(List::class.java, type)

private fun Map<String, Any?>.long(name: String) = (this[name] as? Number)?.toLong() ?: 0L

private fun RoomType.api() = when (this) { is RoomType.Channel -> "channels"; is RoomType.DirectMessage -> "im"; else -> "groups" }

private fun seconds(millis: Long?) = millis?.let { (it / 1000).toInt() }

suspend fun RocketChatClient.login(username: String, password: String): Token = saveToken(request("login", UsernameLoginPayload(username, password)))

suspend fun RocketChatClient.login(username: String, password: String, domain: String): Token =
    saveToken(request("login", UsernameLoginDomainPayload(username, password, domain)))

private fun RocketChatClient.saveToken(reply: Map<String, Any?>): Token =
    read<Token>(reply["data"], Token::class.java).also { tokenRepository.save(restUrl, it) }

suspend fun RocketChatClient.serverInfo(): ServerInfoResponse = read(request("info"), ServerInfoResponse::class.java)

suspend fun RocketChatClient.me(): Myself = read(request("me"), Myself::class.java)

/** The user's rooms changed since [lastSeenTimestamp] (all when null), with the saved/support rooms when asked for. */
suspend fun RocketChatClient.chatRooms(
    count: Int? = null, offset: Int? = null, isSavedRoom: Boolean? = null, isSupportRoom: Boolean? = null,
    lastSeenTimestamp: Long? = null, sort: Boolean? = null
): RoomsResult {
    val body = mapOf(
        "required" to RequiredBody(saved = isSavedRoom, support = isSupportRoom),
        "removed" to RemovedBody(deletedSince = seconds(lastSeenTimestamp)),
        "preview" to PreviewBody(updatedSince = seconds(lastSeenTimestamp), sortDate = if (sort == true) -1 else null, offset = offset ?: 0, count = count ?: 30)
    )
    val sync: RoomsSynchronize = read(request("rooms.sync", body), RoomsSynchronize::class.java)
    val rooms = listOfNotNull(sync.required?.saved, sync.required?.support) + sync.preview?.selection.orEmpty()
    val update = rooms.distinctBy { it.id }.map {
        ChatRoom(it.id, it.parentId, it.type ?: RoomType.Channel(), it.user, null, it.name ?: it.fullName.orEmpty(), it.fullName,
            it.readonly, it.updatedAt, it.timestamp, it.lastSeen, it.topic, it.description, it.announcement, it.isDefault,
            it.isFavorite, true, (it.unread ?: 0) > 0, it.unread, it.sequence, null, false, it.userMentions,
            it.groupMentions, it.lastMessage, this, it.broadcast == true, null, it.userIds)
    }
    return RoomsResult(update, sync.removed?.selection.orEmpty(), sync.preview?.total ?: update.size)
}

/** [chatRooms] by page, newest first when [sort]; [simple] is not used by this server. */
suspend fun RocketChatClient.getChatRooms(offset: Int?, count: Int?, simple: Boolean?, sort: Boolean?, updatedSince: Long?): RoomsResult =
    chatRooms(count, offset, lastSeenTimestamp = updatedSince, sort = sort)

suspend fun RocketChatClient.chatRoomRoles(roomType: RoomType, roomId: String): List<ChatRoomRole> =
    read(request("${roomType.api()}.roles", query = mapOf("roomId" to roomId))["roles"], listType(ChatRoomRole::class.java))

suspend fun RocketChatClient.getMembers(roomId: String, roomType: RoomType, offset: Long, count: Long): PagedResult<List<User>?> {
    val reply = request("${roomType.api()}.members", query = mapOf("roomId" to roomId, "offset" to offset, "count" to count))
    return PagedResult(read(reply["members"], listType(User::class.java)), reply.long("total"), reply.long("offset"))
}

suspend fun RocketChatClient.messages(roomId: String, roomType: RoomType, offset: Long, count: Long): PagedResult<List<Message>> {
    val reply = request("${roomType.api()}.messages", query = mapOf("roomId" to roomId, "offset" to offset, "count" to count))
    return PagedResult(read(reply["messages"], listType(Message::class.java)), reply.long("total"), reply.long("offset"))
}

suspend fun RocketChatClient.getMessageViewers(messageId: String, count: Long, offset: Long): MessageViewers =
    read(request("chat.getMessageViewers", query = mapOf("messageId" to messageId, "count" to count, "offset" to offset)), MessageViewers::class.java)

suspend fun RocketChatClient.getDeletedMessagesFromChatRoom(roomId: String, since: Long): RemovedMessagesResult =
    read(request("chat.getDeletedMessages", query = mapOf("roomId" to roomId, "since" to since)), RemovedMessagesResult::class.java)

suspend fun RocketChatClient.spotlightPaginated(offset: Int, count: Int, query: String): SpotlightPaginatedResult =
    read(request("spotlight.paginated", query = mapOf("query" to query, "offset" to offset, "count" to count)), SpotlightPaginatedResult::class.java)

suspend fun RocketChatClient.pinRoom(roomId: String) { request("rooms.pin", PinRoomPayload("pinned", roomId)) }

suspend fun RocketChatClient.unpinRoom(roomId: String) { request("rooms.unpin", UnpinRoomPayload("pinned", roomId)) }

/** The chat room of a teleconference, made by the server on first use. */
suspend fun RocketChatClient.provideTeleconferenceChat(meetingId: String): Room =
    read(request("rooms.teleconference", mapOf("meetingId" to meetingId))["room"], Room::class.java)

suspend fun RocketChatClient.attachWebRTCCall(callId: String): Boolean = request("rooms.attachWebRTCCall", mapOf("callId" to callId)).isNotEmpty()

suspend fun RocketChatClient.markAsRead(roomId: String) { request("subscriptions.read", mapOf("rid" to roomId)) }

suspend fun RocketChatClient.registerPushToken(token: String): PushToken = pushToken(PushRegistrationPayload(value = token))
suspend fun RocketChatClient.registerPushToken(token: String, encryption: Encryption): PushToken =
    pushToken(PushRegistrationWithEncryptionPayload(value = token, encryption = encryption))
suspend fun RocketChatClient.registerPushToken(token: String, encryption: EncryptionV2): PushToken =
    pushToken(PushRegistrationWithEncryptionV2Payload(value = token, encryption = encryption))

private suspend fun RocketChatClient.pushToken(payload: Any): PushToken = read(request("push.token", payload)["result"], PushToken::class.java)

suspend fun RocketChatClient.createChannel(roomType: RoomType, name: String, usernames: List<String>?, readOnly: Boolean? = false): Room =
    request("${roomType.api()}.create", CreateNewChannelPayload(name, usernames, readOnly)).let { read(it["group"] ?: it["channel"], Room::class.java) }

suspend fun RocketChatClient.createDirectMessage(username: String): DirectMessage =
    read(request("im.create", CreateDirectMessagePayload(username))["room"], DirectMessage::class.java)

suspend fun RocketChatClient.deleteMessage(roomId: String, msgId: String, asUser: Boolean = false): DeleteResult =
    read(request("chat.delete", DeletePayload(roomId, msgId, asUser)), DeleteResult::class.java)

suspend fun RocketChatClient.updateMessage(roomId: String, messageId: String, text: String): Message =
    read(request("chat.update", mapOf("roomId" to roomId, "msgId" to messageId, "text" to text))["message"], Message::class.java)

suspend fun RocketChatClient.forwardMessages(roomId: String, toRoomId: String, messageIds: List<String>) {
    request("chat.forwardMessages", ForwardMessagesPayload(roomId, toRoomId, messageIds))
}

suspend fun RocketChatClient.invite(roomId: String, roomType: RoomType, userId: String) =
    request("${roomType.api()}.invite", ChatRoomInvitePayload(roomId, userId)).isNotEmpty()
suspend fun RocketChatClient.kick(roomId: String, roomType: RoomType, userId: String) =
    request("${roomType.api()}.kick", ChatRoomUserPayload(roomId, userId)).isNotEmpty()
suspend fun RocketChatClient.addOwner(roomId: String, roomType: RoomType, userId: String) =
    request("${roomType.api()}.addOwner", ChatRoomUserPayload(roomId, userId)).isNotEmpty()
suspend fun RocketChatClient.removeOwner(roomId: String, roomType: RoomType, userId: String) =
    request("${roomType.api()}.removeOwner", ChatRoomUserPayload(roomId, userId)).isNotEmpty()
suspend fun RocketChatClient.joinChat(roomId: String) = request("channels.join", ChatRoomPayload(roomId)).isNotEmpty()

suspend fun RocketChatClient.sendMessage(messageId: String, roomId: String, text: String): Message =
    postMessage(mapOf("message" to SendMessageBody(id = messageId, rid = roomId, msg = text, alias = null, emoji = null, avatar = null, attachments = null)))

/** Sends [text] quoting [repliedMessage] in a "reply" block. */
suspend fun RocketChatClient.replyMessage(messageId: String, roomId: String, text: String, repliedMessage: Message): Message {
    val quoted = with(repliedMessage) { BlockMessagePayload(id, this.roomId, timestamp ?: 0, markdown, message, sender, attachments) }
    return postMessage(ReplyMessagePayload(MessagePayLoad(roomId, text, messageId, listOf(BlockPayload("reply", "", quoted)))))
}

/** Sends [text] as a reply to the message with [repliedMessageId]; the server quotes it. */
suspend fun RocketChatClient.replyMessage(messageId: String, roomId: String, text: String, repliedMessageId: String): Message =
    postMessage(PostReplyMessagePayload(PostReplyMessageObject(roomId, text, null, messageId, repliedMessageId)))

private suspend fun RocketChatClient.postMessage(body: Any): Message = read(request("chat.sendMessage", body)["message"], Message::class.java)

suspend fun RocketChatClient.toggleReaction(messageId: String, emoji: String, roomId: String) =
    request("chat.react", ReactionPayload(messageId, emoji, roomId)).isNotEmpty()

/** Request body of [bytes] that reports each written chunk to [progress]. */
private fun uploadBody(bytes: ByteArray, mimeType: String, progress: UploadProgressCallback?) = object : RequestBody() {
    override fun contentType() = mimeType.toMediaTypeOrNull()
    override fun contentLength() = bytes.size.toLong()
    override fun writeTo(sink: BufferedSink) {
        for (start in bytes.indices step 8192) {
            val end = minOf(start + 8192, bytes.size)
            sink.write(bytes, start, end - start)
            progress?.onProgressUpdate(end.toLong(), bytes.size.toLong())
        }
    }
}

private fun form(part: String, fileName: String, mimeType: String, bytes: ByteArray, progress: UploadProgressCallback?, vararg fields: Pair<String, String?>) =
    MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart(part, fileName, uploadBody(bytes, mimeType, progress))
        .apply { fields.forEach { (name, value) -> if (value != null) addFormDataPart(name, value) } }.build()

private fun open(provider: () -> InputStream?) = provider()?.use { it.readBytes() } ?: throw RocketChatException("no file to upload")

/** Uploads a file to [roomId] as a new message with [msg] as its caption. */
suspend fun RocketChatClient.uploadFile(
    roomId: String, fileName: String, mimeType: String, msg: String? = null, description: String? = null,
    progress: UploadProgressCallback? = null, inputStreamProvider: () -> InputStream?
): Message = read(request("rooms.upload/$roomId", form = form("file", fileName, mimeType,
    withContext(Dispatchers.IO) { open(inputStreamProvider) }, progress, "msg" to msg, "description" to description))["message"], Message::class.java)

suspend fun RocketChatClient.uploadFile(roomId: String, file: File, mimeType: String, msg: String? = null, description: String? = null): Message =
    uploadFile(roomId, file.name, mimeType, msg, description) { file.inputStream() }

/** Uploads a voice message with its waveform and duration in seconds. */
suspend fun RocketChatClient.uploadAudioFile(
    roomId: String, waveform: List<Double>?, duration: Int?, file: File, mimeType: String, progress: UploadProgressCallback?
): Message {
    val meta = moshi.adapter(WaveformPayload::class.java).toJson(WaveformPayload(waveform, duration))
    val bytes = withContext(Dispatchers.IO) { file.readBytes() }
    return read(request("rooms.upload/$roomId", form = form("file", file.name, mimeType, bytes, progress, "waveform" to meta))["message"], Message::class.java)
}

suspend fun RocketChatClient.setAvatar(fileName: String, mimeType: String, inputStreamProvider: () -> InputStream?): Boolean =
    request("users.setAvatar", form = form("image", fileName, mimeType, withContext(Dispatchers.IO) { open(inputStreamProvider) }, null)).isNotEmpty()

suspend fun RocketChatClient.setDefaultStatus(status: UserStatus) { request("users.setStatus", mapOf("status" to status.toString())) }

suspend fun RocketChatClient.userInfo(username: String): User = read(request("users.info", query = mapOf("username" to username))["user"], User::class.java)

/** Every other user with their status. */
suspend fun RocketChatClient.usersPresence(): List<User> = read(request("users.presence")["users"], listType(User::class.java))

/** Renames the room and sets its topic and description; null leaves one as it is. */
suspend fun RocketChatClient.saveRoomSettings(roomId: String, name: String?, topic: String?, description: String?) {
    request("rooms.saveRoomSettings", mapOf("rid" to roomId, "roomName" to name, "roomTopic" to topic, "roomDescription" to description))
}
