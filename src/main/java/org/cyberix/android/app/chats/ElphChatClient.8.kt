package org.cyberix.android.app.chats

import chat.rocket.common.model.SimpleUser
import chat.rocket.common.model.UserStatus
import chat.rocket.core.RocketChatClient
import chat.rocket.core.internal.rest.replyMessage
import chat.rocket.core.internal.rest.sendMessage
import chat.rocket.core.internal.rest.setAvatar
import chat.rocket.core.internal.rest.uploadFile
import chat.rocket.core.model.Message
import chat.rocket.core.model.attachment.Attachment
import java.io.File
import java.io.InputStream
import java.util.UUID
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import okhttp3.OkHttpClient
import org.cyberix.android.app.chats.db.converter.AttachmentConverter
import org.cyberix.android.app.chats.db.model.MessageEntity
import org.cyberix.android.app.di.ScopeModule
import org.cyberix.android.app.logging.Logger

/**
 * Wraps RocketChatClient. Network calls run on a background coroutine, and failures are caught and
 * reported through callbacks instead of being thrown to the caller.
 */
class ElphChatClient(
    serverUrl: String,
    username: String,
    password: String,
    domain: String = "cyberix",
    timeout: Long = 5000,
) {
    private lateinit var backgroundJobList: HashMap<String, Job>

    lateinit var client: RocketChatClient

    init {
        // An empty URL is only logged, and the client is still built with it.
        if (serverUrl == "") {
            Logger.e("ElphChat", "Url endpoint is empty")
        }
        // Every domain value takes this one branch, so domain does not change the setup.
        when (domain) {
            else -> {
                client = RocketChatClient.create {
                    // The timeout is in milliseconds, so the default 5000 is 5 s. It applies only
                    // to the REST client; the websocket gets its own OkHttpClient with default
                    // timeouts.
                    httpClient = OkHttpClient.Builder()
                        .connectTimeout(timeout, TimeUnit.MILLISECONDS)
                        .build()
                    restUrl = serverUrl
                    websocketUrl = serverUrl.toWebSocketUrl()
                    // The session starts with no token; tokens come from the token repository.
                    sessionToken = ""
                    tokenRepository = LegacyAuthTokenRepository()
                    websocketImpl = RocketChatWebSocketFactoryImpl(OkHttpClient())
                }
                // Must be set here, before any replyMessage call, or the lateinit access throws.
                backgroundJobList = hashMapOf()
            }
        }
    }

    companion object {
        val TAG = ""
    }

    fun uploadAvatar(
        fileName: String,
        mimeType: String,
        inputStreamProvider: () -> InputStream,
        onComplete: (Boolean) -> Unit
    ) {
        ScopeModule.ioScope.launch {
            try {
                // The provider is called inside the upload, so the stream is opened on the IO
                // thread.
                client.setAvatar(fileName, mimeType) { inputStreamProvider() }
                // onComplete is called once, with true or false, always on the main scope.
                ScopeModule.mainScope.launch {
                    onComplete(true)
                }
            } catch (e: Exception) {
                Logger.e(TAG, "uploadAvatar error: $e")
                ScopeModule.mainScope.launch {
                    onComplete(false)
                }
            }
        }
    }

    fun sendFile(
        file: File,
        roomId: String,
        onSuccess: () -> Unit,
        onError: (MessageEntity) -> Unit
    ) {
        ScopeModule.ioScope.launch {
            try {
                val fileExtension = file.extension
                // A file name with no dot gives an empty extension.
                val mimeType = getMimeType(fileExtension)
                client.uploadFile(roomId, file, mimeType, description = "")
                // Unlike onError, onSuccess runs on the IO coroutine, not the main scope.
                onSuccess()
            } catch (e: Exception) {
                Logger.e(TAG, "sendFile error: ${e.localizedMessage}")
                // Local entity so the failed upload can still be shown with its file
                val id = UUID.randomUUID().toString()
                val ts = System.currentTimeMillis()
                val upd = System.currentTimeMillis()
                val atcCon = AttachmentConverter.getInstance()
                // Every link points at the local file URI, so a failed upload can still be
                // previewed from disk.
                val atcList =
                    Attachment(file.name, titleLink = file.toURI().toString(), imageUrl = file.toURI().toString(), url = file.toURI().toString())
                val atcStr = atcCon.fromAttach(atcList)

                val message = MessageEntity(
                    id = id,
                    roomId = roomId,
                    timestamp = ts,
                    updatedAt = upd,
                    type = null,
                    attachment = atcStr,
                )

                ScopeModule.mainScope.launch {
                    onError(message)
                }
            }
        }
    }

    fun sendMessage(
        message: String,
        roomId: String,
        userId: String,
        messageId: String,
        onError: (MessageEntity) -> Unit,
        onSuccess: (Message) -> Unit
    ) {
        ScopeModule.ioScope.launch {
            try {
                // The caller's messageId is sent, so a later success and the failure entity below
                // share one id.
                val response = client.sendMessage(messageId, roomId, message)

                // The server reply is copied with sendStatus forced to true.
                val msg = Message(
                    id = response.id,
                    roomId = response.roomId,
                    message = response.message,
                    timestamp = response.timestamp,
                    sender = response.sender,
                    editedAt = response.editedAt,
                    type = response.type,
                    attachments = response.attachments,
                    starred = response.starred,
                    sendStatus = true,
                    unread = response.unread
                )

                ScopeModule.mainScope.launch {
                    onSuccess(msg)
                }
            } catch (e: Exception) {
                Logger.e(TAG, "sendMessage error: ${e.localizedMessage}")

                // The unsent entity reuses messageId and is stamped with the time of failure.
                val message = MessageEntity(
                    id = messageId,
                    roomId = roomId,
                    message = message,
                    timestamp = System.currentTimeMillis(),
                    sender = userId,
                    sendStatus = false
                )
                ScopeModule.mainScope.launch {
                    onError(message)
                }
            }
        }
    }

    fun replyMessage(
        roomId: String,
        message: String,
        repliedMessageId: String,
        user: SimpleUser,
        onComplete: (Message) -> Unit
    ) {
        // The id is made before launch, so the success and failure paths return the same id.
        val newMessageId = UUID.randomUUID().toString()
        // This job runs in its own scope, not ScopeModule.ioScope. A later reply with identical
        // text replaces its map entry.
        val job = CoroutineScope(Dispatchers.IO).launch {
            try {
                val replyResult =
                    client.replyMessage(newMessageId, roomId, message, repliedMessageId)
                ScopeModule.mainScope.launch {
                    onComplete(replyResult)
                }
            } catch (e: Exception) {
                Logger.e(TAG, "replyMessage error: $e")
                // Hand back a local, unsent copy of the reply
                ScopeModule.mainScope.launch {
                    onComplete(
                        Message(
                            id = newMessageId,
                            roomId = roomId,
                            message = message,
                            timestamp = System.currentTimeMillis(),
                            sender = user,
                            editedAt = null,
                            type = null,
                            attachments = null,
                            starred = null,
                            sendStatus = false,
                            unread = null
                        )
                    )
                }
            }
        }
        // Running reply jobs are keyed by the message text
        backgroundJobList.put(message, job)

    }

    fun subscribeUserStatus(userId: String) {}

    fun getStatusInterlocutor(interlocutorName: String, onSuccess: (Any) -> Unit) {}

    fun setUserStatus(status: UserStatus) {}

    fun saveRoomSettings(
        roomId: String,
        channelName: String?,
        topic: String?,
        description: String?
    ) {}

    fun getDirectRoomsStatuses(onSuccess: (Any) -> Unit) {}

}
