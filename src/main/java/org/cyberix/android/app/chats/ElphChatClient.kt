/*
 * Wraps one account's Rocket.Chat client. It logs in, tracks the connection state and forwards
 * chat operations to the library, with callbacks for the results. The constructor corrects the
 * server URL, builds an OkHttp client for it and registers a socket state channel with the library
 * client. Login state and websocket state live in two LiveData values, and each setter recomputes
 * a combined server state from both. Most operations launch on ScopeModule.ioScope, call one
 * library extension and hand the result, or a fallback, to a callback on mainScope. Some send,
 * edit and reply jobs are kept in backgroundJobList so that deleteMessage and disconnectClient can
 * cancel them. Call authenticate before connectWebSocketToChatServer, because the connect step
 * returns at once while login state is OFFLINE.
 */
package org.cyberix.android.app.chats

import android.content.Context
import android.util.Log
import androidx.lifecycle.MutableLiveData
import chat.rocket.common.RocketChatApiException
import chat.rocket.common.RocketChatAuthException
import chat.rocket.common.RocketChatNetworkErrorException
import chat.rocket.common.model.RoomType
import chat.rocket.common.model.SimpleUser
import chat.rocket.common.model.Token
import chat.rocket.common.model.User
import chat.rocket.common.model.UserStatus
import chat.rocket.common.model.roomTypeOf
import chat.rocket.common.util.PlatformLogger
import chat.rocket.core.RocketChatClient
import chat.rocket.core.createRocketChatClient
import chat.rocket.core.internal.UploadProgressCallback
import chat.rocket.core.internal.model.Encryption
import chat.rocket.core.internal.model.EncryptionV2
import chat.rocket.core.internal.realtime.leaveChatRoom
import chat.rocket.core.internal.realtime.removeChatRoom
import chat.rocket.core.internal.realtime.setTypingStatus
import chat.rocket.core.internal.realtime.socket.connect
import chat.rocket.core.internal.realtime.socket.disconnect
import chat.rocket.core.internal.realtime.socket.model.State
import chat.rocket.core.internal.realtime.subscribeDeleteMessageInRoom
import chat.rocket.core.internal.realtime.subscribeReadmarkChanged
import chat.rocket.core.internal.realtime.subscribeRemovedRooms
import chat.rocket.core.internal.realtime.subscribeRoomMessages
import chat.rocket.core.internal.realtime.subscribeRooms
import chat.rocket.core.internal.realtime.subscribeTypingStatus
import chat.rocket.core.internal.realtime.subscribeUserActivity
import chat.rocket.core.internal.realtime.subscribeUserData
import chat.rocket.core.internal.realtime.subscribeUserPresence
import chat.rocket.core.internal.realtime.unsubscribe
import chat.rocket.core.internal.rest.addOwner
import chat.rocket.core.internal.rest.attachWebRTCCall
import chat.rocket.core.internal.rest.chatRoomRoles
import chat.rocket.core.internal.rest.chatRooms
import chat.rocket.core.internal.rest.createChannel
import chat.rocket.core.internal.rest.createDirectMessage
import chat.rocket.core.internal.rest.deleteMessage
import chat.rocket.core.internal.rest.forwardMessages
import chat.rocket.core.internal.rest.getChatRooms
import chat.rocket.core.internal.rest.getDeletedMessagesFromChatRoom
import chat.rocket.core.internal.rest.getMembers
import chat.rocket.core.internal.rest.getMessageViewers
import chat.rocket.core.internal.rest.invite
import chat.rocket.core.internal.rest.joinChat
import chat.rocket.core.internal.rest.kick
import chat.rocket.core.internal.rest.login
import chat.rocket.core.internal.rest.markAsRead
import chat.rocket.core.internal.rest.me
import chat.rocket.core.internal.rest.messages
import chat.rocket.core.internal.rest.pinRoom
import chat.rocket.core.internal.rest.provideTeleconferenceChat
import chat.rocket.core.internal.rest.saveRoomSettings
import chat.rocket.core.internal.rest.setDefaultStatus
import chat.rocket.core.internal.rest.userInfo
import chat.rocket.core.internal.rest.usersPresence
import chat.rocket.core.internal.rest.registerPushToken
import chat.rocket.core.internal.rest.removeOwner
import chat.rocket.core.internal.rest.replyMessage
import chat.rocket.core.internal.rest.sendMessage
import chat.rocket.core.internal.rest.setAvatar
import chat.rocket.core.internal.rest.toggleReaction
import chat.rocket.core.internal.rest.unpinRoom
import chat.rocket.core.internal.rest.updateMessage
import chat.rocket.core.internal.rest.uploadFile
import chat.rocket.core.model.ChatRoomRole
import chat.rocket.core.model.DeleteResult
import chat.rocket.core.model.DirectMessage
import chat.rocket.core.model.Message
import chat.rocket.core.model.MessageViewers
import chat.rocket.core.model.Myself
import chat.rocket.core.model.Removed
import chat.rocket.core.model.RemovedMessagesResult
import chat.rocket.core.model.SpotlightPaginatedResult
import chat.rocket.core.model.Room
import chat.rocket.core.model.attachment.Attachment
import chat.rocket.core.model.messages
import java.io.File
import java.io.InputStream
import java.util.UUID
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import okhttp3.OkHttpClient
import org.cyberix.android.app.certificate.getSelfSignedOkHttpClient
import org.cyberix.android.app.certificate.utils.getCertificatePathForChats
import org.cyberix.android.app.chats.db.converter.AttachmentConverter
import org.cyberix.android.app.chats.db.model.MessageEntity
import org.cyberix.android.app.chats.util.enum_states.MethodResponse
import org.cyberix.android.app.chats.util.enum_states.UserConnectionState
import org.cyberix.android.app.chats.util.setCorrectedHttpsUrl
import org.cyberix.android.app.chats.util.toMessage
import org.cyberix.android.app.chats.util.toMessageEntity
import org.cyberix.android.app.di.ScopeModule
import org.cyberix.android.app.elph.ApplicationIpPhone
import org.cyberix.android.app.logging.Logger
import org.cyberix.android.app.utils.encrypt.RSACipher

/**
 * login and password are sent on every login attempt. serverUrl is replaced in init by its
 * corrected https form. reconnectIntervalTime is the default total budget in milliseconds that
 * connectWebSocketToChatServer spends reconnecting before it falls back to logging in again.
 */
class ElphChatClient(
    val login: String,
    val password: String,
    var serverUrl: String,
    var domain: String,
    var reconnectIntervalTime: Long = 10000,
) {
    /**
     * Holds the io job of the current login. authenticate checks isActive to decide whether to
     * start a login or join the running one. disconnectClient joins it before going offline.
     */
    var authenticationJob: Job? = null
    /**
     * Null until getUserInformation succeeds; each later success overwrites it.
     */
    var myself: Myself? = null
    /**
     * Holds only the job of the latest sendFile(message, ...) call, which cancelUploadFile
     * cancels. A newer call replaces the reference without cancelling the earlier job.
     */
    private var uploadJob: Job? = null

    //todo сделать возможность очистки при destroy
    private var socketStateChannel: Channel<State> = Channel()
    /**
     * This class only clears it, in cancelUploadFile and setSendingFileIdEmpty.
     */
    var sendingFileId: String = ""
    /**
     * Null until a login succeeds. authenticate uses it both to skip a new login and to tell
     * joined callers whether they succeeded. getToken substitutes a fallback while it is null. No
     * method in this class resets it to null.
     */
    val tokenMutableStateFlow = MutableStateFlow<Token?>(null)
    val tokenStateFlow = tokenMutableStateFlow.asStateFlow()

    /**
     * Written only through setAuthenticationState. authenticate, connectWebSocketToChatServer,
     * attachWebRTCCallId and the push registration methods read it to decide whether to proceed.
     */
    var authenticationStateLiveData = MutableLiveData<UserConnectionState>()
    /**
     * Written only through setWsConnectionState; feeds the combined state together with the login
     * state.
     */
    var wsConnectionStateLiveData = MutableLiveData<UserConnectionState>()

    /**
     * The combined state, posted only by showChatServerConnection and only when it changes.
     */
    var chatSeverUserConnectionStateLiveData = MutableLiveData<UserConnectionState>()
    /**
     * Maps a key such as SUB_TYPING to the id of the latest subscription made under that key, as
     * filled by keepSubscription.
     */
    val subscriptionMap = mutableMapOf<String, String>()
    /**
     * Tracks running jobs. sendMessage, replyOfflineMessage and deleteMessage key them by message
     * id, sendReaction by the reacted message id, and editMessage and replyMessage by message
     * text. Every access locks on the map. Storing under an existing key drops the old reference
     * without cancelling that job. Entries leave only through deleteMessage or disconnectClient.
     */
    private var backgroundJobList = HashMap<String, Job>()

    /**
     * Saves under AUTH_TOKEN in the private preferences file. apply() updates memory at once and
     * writes to disk in the background, so a failed write is not reported here.
     */
    @Suppress("SpellCheckingInspection")
    fun encryptAuthToken(token: Token?) {
        val sharedPref = ApplicationIpPhone.getContext()
            .getSharedPreferences("org.cyberix.android.app.chats", Context.MODE_PRIVATE)
        // Stores the token's authToken string encrypted with the account key, as AccountPrefs stores
        // the passwords, or as it is where the key store fails. A null token stores an empty string.
        val encryptedToken = token?.authToken?.let { runCatching { RSACipher.encrypt(it) }.getOrDefault(it) } ?: ""
        with(sharedPref.edit()) {
            putString("AUTH_TOKEN", encryptedToken)
            apply()
        }
    }

    /**
     * Matches the extension exactly and case-sensitively, so "PNG" gives "file" and "mp4" gives an
     * audio type. Example: sendFile(File("a.jpg"), ...) uploads with "image/jpg". Any unmatched
     * extension returns the literal "file", which is then passed on as the upload mime type.
     */
    fun getMimeType(
        fileExtension: String,
    ) = when (fileExtension) {
        "wav" -> "audio/wav"
        "mp4" -> "audio/mp4"
        "mp3" -> "audio/mpeg"
        "png" -> "image/png"
        "jpg" -> "image/jpg"
        else -> "file"
    }

    /**
     * Combines the two states. Both OFFLINE gives OFFLINE, and both ONLINE gives ONLINE. Exactly
     * one ONLINE gives LOADING, for example login ONLINE with socket LOADING. Every other mix
     * gives OFFLINE, including both LOADING or a socket state that is still null.
     */
    private fun getNewChatServerConnectionState(): UserConnectionState = when {
        (authenticationStateLiveData.value == UserConnectionState.OFFLINE) &&
                (wsConnectionStateLiveData.value == UserConnectionState.OFFLINE) -> {
            UserConnectionState.OFFLINE
        }

        (authenticationStateLiveData.value == UserConnectionState.ONLINE) &&
                (wsConnectionStateLiveData.value == UserConnectionState.ONLINE) -> {
            UserConnectionState.ONLINE
        }

        (authenticationStateLiveData.value == UserConnectionState.ONLINE) ||
                (wsConnectionStateLiveData.value == UserConnectionState.ONLINE) -> {
            UserConnectionState.LOADING
        }

        else -> UserConnectionState.OFFLINE
    }

    /**
     * Assigned once in init and used by every operation below.
     */
    val client: RocketChatClient

    /**
     * serverUrl is corrected before the OkHttp client and restUrl read it, so both use the same
     * URL. The state channel is registered last, after the client exists.
     */
    init {
        // The value is only launched on mainScope here, so the LiveData stays unset until that
        // coroutine runs.
        setAuthenticationState(UserConnectionState.OFFLINE)
        serverUrl = serverUrl.setCorrectedHttpsUrl()
        // The OkHttp client is built for the corrected URL and the chats certificate path. The
        // Rocket.Chat client then sends its requests through it.
        val okHttpClient = getSelfSignedOkHttpClient(serverUrl, getCertificatePathForChats().toString())
        client = createRocketChatClient {
            httpClient = okHttpClient
            restUrl = serverUrl
            platformLogger = initLogger(TAG)
        }
        client.addStateChannel(socketStateChannel)
    }

    /**
     * Routes library logs to Logger: debug goes to the verbose level, while info and warn both go
     * to the info level.
     */
    fun initLogger(tag: String) = object : PlatformLogger {
        override fun debug(s: String) {
            Logger.v(tag, s)
        }

        override fun info(s: String) {
            Logger.i(tag, s)
        }

        override fun warn(s: String) {
            Logger.i(tag, s)
        }
    }

    /**
     * Writes on mainScope and then recomputes the combined state, so io coroutines can call it
     * without touching the LiveData from their own thread.
     */
    fun setAuthenticationState(state: UserConnectionState) {
        ScopeModule.mainScope.launch {
            authenticationStateLiveData.value = state
            showChatServerConnection()
        }
    }

    fun setWsConnectionState(state: UserConnectionState) {
        ScopeModule.mainScope.launch {
            wsConnectionStateLiveData.value = state
            showChatServerConnection()
        }
    }

    /**
     * A missing combined value counts as OFFLINE. So while both inputs compute to OFFLINE, nothing
     * is posted and the LiveData stays null until the first state other than OFFLINE.
     */
    fun showChatServerConnection() {
        val currentState = chatSeverUserConnectionStateLiveData.value ?: UserConnectionState.OFFLINE
        val newState = getNewChatServerConnectionState()
        if (currentState != newState) {
            chatSeverUserConnectionStateLiveData.postValue(newState)
        }
    }

    /**
     * Reports success through onSuccess on mainScope. The fast path needs both an ONLINE login
     * state and a stored token. ONLINE without a token, or a token with LOADING, still goes
     * through the login path.
     */
    fun authenticate(onSuccess: (Boolean) -> Unit) {
        if (authenticationStateLiveData.value == UserConnectionState.ONLINE && tokenMutableStateFlow.value != null) {
            Logger.v(TAG, "authenticate, is already authenticated")
            ScopeModule.mainScope.launch {
                onSuccess(true)
            }
            return
        }
        ScopeModule.mainScope.launch {
            // Only one login runs at a time. A caller arriving while a login job is active joins the
            // running job and reports success only if a token was stored.
            if (authenticationJob?.isActive != true) {
                // LOADING is set before the job starts, so the combined state leaves OFFLINE while
                // login runs.
                setAuthenticationState(UserConnectionState.LOADING)
                authenticationJob = ScopeModule.ioScope.launch {
                    try {
                        // The token is stored before the state turns ONLINE. A concurrent
                        // fast-path check therefore never sees ONLINE without a token. Any
                        // exception from login, persisting or the state update lands in the catch
                        // and reports false.
                        val token = client.login(login, password)
                        tokenMutableStateFlow.value = token
                        encryptAuthToken(token)
                        setAuthenticationState(UserConnectionState.ONLINE)
                        ScopeModule.mainScope.launch {
                            onSuccess(true)
                        }
                    } catch (e: Exception) {
                        Logger.i(TAG, "authenticate error: ${e.message}")
                        setAuthenticationState(UserConnectionState.OFFLINE)
                        ScopeModule.mainScope.launch {
                            onSuccess(false)
                        }
                    }
                }
            } else {
                // Waits for the running login. Success is then judged only by whether any token is
                // held, which may be one from an earlier successful login.
                authenticationJob?.join()
                ScopeModule.mainScope.launch {
                    onSuccess(tokenMutableStateFlow.value != null)
                }
            }
        }
    }

    /**
     * Cancellation is cooperative, so the upload coroutine stops at its next suspension point, not
     * immediately.
     */
    fun cancelUploadFile(){
        sendingFileId = ""
        uploadJob?.cancel()
        uploadJob = null
    }

    /**
     * timeout is the remaining reconnect budget in milliseconds. Each Disconnected state restarts
     * the attempt with the time already spent subtracted. Example: with a budget of 10000 ms, a
     * disconnect 3000 ms in retries with 7000 ms. Once the budget reaches zero or less, both
     * states go OFFLINE and a fresh login runs. If that login succeeds, connecting starts over
     * with the full default budget; if it fails, nothing further happens.
     */
    fun connectWebSocketToChatServer(
        onSuccess: () -> Unit,
        timeout: Long = reconnectIntervalTime,
    ) {

        // Only OFFLINE stops here; a LOADING login state is allowed through.
        if (authenticationStateLiveData.value == UserConnectionState.OFFLINE) {
            Logger.i(TAG, "connectWebSocketToChatServer error not authenticated")
            setWsConnectionState(UserConnectionState.OFFLINE)
            showChatServerConnection()
            return
        }

        // The budget is spent. The login state is also set OFFLINE so that authenticate skips its
        // fast path and logs in again.
        if (timeout <= 0) {
            Logger.i(TAG, "connectWebSocketToChatServer error timeout")
            setWsConnectionState(UserConnectionState.OFFLINE)
            setAuthenticationState(UserConnectionState.OFFLINE)
            ScopeModule.mainScope.launch {
                authenticate { isAuthenticated ->
                    if (isAuthenticated) {
                        connectWebSocketToChatServer(onSuccess)
                    }
                }
            }
            return
        }

        // Start time of this attempt, used to charge its elapsed time against the budget on
        // disconnect.
        val nowTimePointer = System.currentTimeMillis()

        setWsConnectionState(UserConnectionState.LOADING)
        ScopeModule.mainScope.launch {
            // Each Connected state marks both states ONLINE and calls onSuccess, and the loop
            // keeps running, so a later Connected calls onSuccess again. A Disconnected state
            // recurses with the reduced budget and ends this loop. All other states are ignored.
            client.connect(true)
            for (state in socketStateChannel) {
                when (state) {
                    is State.Connected -> {
                        // The login state is also set ONLINE here, so a successful socket connect
                        // lifts a LOADING login state.
                        setAuthenticationState(UserConnectionState.ONLINE)
                        setWsConnectionState(UserConnectionState.ONLINE)
                        ScopeModule.mainScope.launch {
                            onSuccess()
                        }
                    }

                    is State.Disconnected -> {
                        // Example: timeout 7000, started at 1000 and disconnected at 5000 gives
                        // 7000 + 1000 - 5000 = 3000 ms left.
                        val newTimeout = timeout + nowTimePointer - System.currentTimeMillis()
                        connectWebSocketToChatServer(onSuccess, newTimeout)
                        return@launch
                    }

                    else -> {}
                }
            }
        }
    }


    //функция создания группового чата
    suspend fun createChatRoom(name: String,
                               members : ArrayList<String>, onError: (error: String) -> Unit) : Room? {

        // Always creates a private group. On failure onError receives the localized message, or an
        // empty string, on the caller's coroutine rather than on mainScope, and the method returns
        // null.
        try {
            return client.createChannel(
                RoomType.PrivateGroup(),
                name,
                members,
                false
            )
        }catch (e : Exception){
            Logger.e(TAG, "createRoom error: ${e.localizedMessage}")
            onError.invoke(e.localizedMessage ?: "")
            return null
        }

    }

    //функция для создания нового диалога
    fun createDirectConversation(userName: String, onSuccess: (DirectMessage) -> Unit) {
        Logger.i(TAG, "createDirectConversation username:$userName")
        //запускаем на io потоке
        ScopeModule.ioScope.launch {
            // On failure the callback still fires, with a DirectMessage whose id and name are
            // empty, so callers must check for an empty id to detect the error.
            try {
                //пытаемся создать новый диалог
                val messages = client.createDirectMessage(userName)
                //вовзращаем ответ на main потоке
                ScopeModule.mainScope.launch {
                    onSuccess(messages)
                }
            } catch (exception: Exception) {
                //вовзращаем ошибку на main потоке
                ScopeModule.mainScope.launch {
                    onSuccess.invoke(
                        DirectMessage(
                            id = "",
                            name = ""
                        )
                    )
                }
                Logger.e(TAG, "createDirectConversation error: ${exception.localizedMessage}")
            }
        }
    }

    //удаление выделенных сообщений из списка и со стороны сервера
    fun deleteMessage(
        roomId: String,
        message: MessageEntity,
        onSuccessRemoveMessage: (DeleteResult?) -> Unit
    ) {
        // Every outcome reports a DeleteResult carrying message.id, whether the server call
        // succeeded or failed with any exception, so the caller removes the message locally in all
        // cases.
        ScopeModule.ioScope.launch {
            try {
                //отменяем корутины если они еще активны
                synchronized(backgroundJobList) { backgroundJobList.remove(message.id) }?.cancel()
                //пытаемся удалить сообщения с сервера
                val deleteResult = client.deleteMessage(roomId, message.id, false)
                //возвращаем ответ на main потоке
                ScopeModule.mainScope.launch {
                    onSuccessRemoveMessage(deleteResult)
                }
            } catch (e: RocketChatApiException) { //при ошибках удаляем сообщения локально
                Logger.e(TAG, "deleteMessage RocketChatApiException: ${e.localizedMessage}")
                ScopeModule.mainScope.launch {
                    onSuccessRemoveMessage(
                        DeleteResult(
                            id = message.id,
                        )
                    )
                }
            } catch (e : RocketChatNetworkErrorException) {
                Logger.e(TAG, "deleteMessage RocketChatNetworkErrorException: ${e.localizedMessage}")
                ScopeModule.mainScope.launch {
                    onSuccessRemoveMessage(
                        DeleteResult(
                            id = message.id,
                        )
                    )
                }
            } catch (e : RocketChatAuthException) {
                Logger.e(TAG, "deleteMessage RocketChatAuthException: ${e.localizedMessage}")
                ScopeModule.mainScope.launch {
                    onSuccessRemoveMessage(
                        DeleteResult(
                            id = message.id,
                        )
                    )
                }
            } catch (e: Exception) {
                Logger.e(TAG, "deleteMessage error: ${e.localizedMessage}")
                //возвращаем ошибку на main потоке
                ScopeModule.mainScope.launch {
                    onSuccessRemoveMessage(
                        DeleteResult(
                            id = message.id,
                        )
                    )
                }
            }
        }

    }

    //функция отключения от сервера
    fun disconnectClient(onSuccess: () -> Unit) {
        // The order matters. The running login is awaited first, so it cannot set ONLINE after
        // this. The login state goes OFFLINE before the socket closes, so a connect loop that
        // recurses on the resulting Disconnected state returns early once that state update has
        // run on mainScope.
        ScopeModule.ioScope.launch {
            authenticationJob?.join() // Дожидаемся, завершения авторизации
            //устанавливаем состояния отключения пользователя
            setAuthenticationState(UserConnectionState.OFFLINE)
            //отключаемся от сервера
            client.disconnect()
            //отменяем все запущенные корутины
            for (i in synchronized(backgroundJobList) { backgroundJobList.toMap() }) {
                try {
                    i.value.cancel()
                } catch (e: Exception) {
                    Logger.e(TAG, "Job cancel Exception:", e)
                }
            }
            synchronized(backgroundJobList) { backgroundJobList.clear() }
            setWsConnectionState(UserConnectionState.OFFLINE)

            showChatServerConnection()

            //возвращаев результат работы на main поток
            ScopeModule.mainScope.launch {
                onSuccess()
            }
        }

    }

    //функция для редактирования сообщения
    fun editMessage(
        roomId: String,
        message: String,
        editedMessage: MessageEntity?,
        onComplete: (Message) -> Unit
    ) {
        // Runs in a fresh IO scope, not ioScope, and the job is tracked in backgroundJobList. A
        // null editedMessage makes the non-null assertion throw inside try. Every failure is only
        // logged, and onComplete is never called.
        val coroutine = CoroutineScope(Dispatchers.IO).launch {
            try {
                val messageResult = client.updateMessage(roomId, editedMessage?.id!!, message)
                ScopeModule.mainScope.launch {
                    onComplete(messageResult)
                }
            } catch (e: java.lang.Exception) {
                Logger.e(TAG, "editMessage error: ${e.localizedMessage}")
            }
        }

        // Keyed by the new text, so two edits with the same text share one entry.
        synchronized(backgroundJobList) { backgroundJobList[message] = coroutine }
    }


    //функция отправки выделенных сообщений в другой диалог
    fun forwardMessages(
        roomId: String,
        toForwardRoomId: String?,
        toForwardIds: List<String>,
        onComplete: (Boolean) -> Unit
    ) {
        // Without a target room, onComplete(false) runs at once on the caller's thread instead of
        // on mainScope.
        if (toForwardRoomId == null) {
            onComplete(false)
            return
        }
        ScopeModule.ioScope.launch {
            try {
                client.forwardMessages(roomId, toForwardRoomId!!, toForwardIds)
                ScopeModule.mainScope.launch {
                    onComplete(true)
                }
            } catch (e: java.lang.Exception) {
                Logger.e(TAG, "forwardMessages error: ${e.localizedMessage}")
                ScopeModule.mainScope.launch {
                    onComplete(false)
                }
            }
        }
    }
    // Falls back to an "offline" token while no real token has been received.
    fun getToken(): Token {
        return tokenMutableStateFlow.value ?: Token("offline", "offline")
    }

    /**
     * These getters return the library client's channels directly. Several consumers of one
     * channel compete for its elements, so each element reaches only one reader.
     */
    val subscribeRoomMessagesData
        get() = client.messagesChannel


    val subscribeTypingStatusData
        get() = client.typingStatusChannel

    /**
     * Arguments go to the library unchanged, including nulls. The result arrives as Any?, so
     * callers must cast it. Failures are only logged and onSuccess is not called.
     */
    fun getUserChatRooms(
        offset: Int?,
        count: Int?,
        simple: Boolean?,
        sort: Boolean?,
        updatedSince: Long?,
        onSuccess: (Any?) -> Unit
    ) {
        ScopeModule.ioScope.launch {
            try {
                val result = client.getChatRooms(
                    offset,
                    count,
                    simple,
                    sort,
                    updatedSince
                )
                ScopeModule.mainScope.launch { onSuccess(result) }
            } catch (exception: Exception) {
                Logger.e(TAG, "getUserChatRooms error: ${exception.message}")
            }
        }
    }

    fun getChatRoomRoles(roomId: String, onSuccess: (List<ChatRoomRole>) -> Unit) {
        ScopeModule.ioScope.launch {
            try {
                // Always queries as a private group, whatever type the room has.
                val result = client.chatRoomRoles(RoomType.PrivateGroup(), roomId)
                ScopeModule.mainScope.launch { onSuccess(result) }
            } catch (exception: Exception) {
                Logger.e(TAG, "getChatRoomRoles error: ${exception.message}")
            }
        }
    }

    fun getUsersInChatRoom(roomId: String, onSuccess: (List<User>) -> Unit) {
        ScopeModule.ioScope.launch {
            try {
                // Fetches a single page with fixed arguments 0 and 100. A null result list becomes
                // an empty list. Failures are only logged.
                val result = client.getMembers(roomId, RoomType.PrivateGroup(), 0L, 100L)
                ScopeModule.mainScope.launch { onSuccess(result.result ?: emptyList()) }
            } catch (exception: Exception) {
                Logger.e(TAG, "getUsersInChatRoom error: ${exception.message}")
            }
        }
    }

    /**
     * Convenience overload whose error callback does nothing.
     */
    fun getUserInformation(onSuccess: (Myself) -> Unit): Unit = getUserInformation(onSuccess) {}

    val subscriptionsChannel
        get() = client.subscriptionsChannel

    /** A failure is logged and reported through onError on mainScope. */
    fun getUserInformation(onSuccess: (Myself) -> Unit, onError: () -> Unit) {
        ScopeModule.ioScope.launch {
            Logger.v(TAG, "getUserInformation")
            try {
                val result: Myself = client.me()
                // myself is updated on the io coroutine before the callback is posted, so the
                // callback sees the new value.
                myself = result
                ScopeModule.mainScope.launch { onSuccess(result) }
            } catch (exception: Exception) {
                Logger.e(TAG, "getUserInformation error: ", exception)
                ScopeModule.mainScope.launch { onError() }
            }
        }
    }

    fun getViewersOfMessage(messageId: String, onSuccess: (MessageViewers?) -> Unit) {
        ScopeModule.ioScope.launch {
            try {
                // Uses fixed paging arguments 100 and 0. On failure onSuccess receives null.
                val result: MessageViewers = client.getMessageViewers(messageId, 100L, 0L)
                ScopeModule.mainScope.launch { onSuccess(result) }
            } catch (exception: Exception) {
                Logger.e(TAG, "getViewersOfMessage error: ${exception.message}")
                ScopeModule.mainScope.launch { onSuccess(null) }
            }
        }
    }

    fun getDeletedMessagesInRoom(roomId: String, sinceAt: Long, onSuccess: (List<Removed>?) -> Unit) {
        ScopeModule.ioScope.launch {
            try {
                val result: RemovedMessagesResult =
                    client.getDeletedMessagesFromChatRoom(roomId, sinceAt)
                // onSuccess receives null both on failure and when the result's removed list is
                // itself null.
                ScopeModule.mainScope.launch { onSuccess(result.removed) }
            } catch (exception: Exception) {
                Logger.e(TAG, "getDeletedMessagesInRoom error: ${exception.message}")
                ScopeModule.mainScope.launch { onSuccess(null) }
            }
        }
    }

    /**
     * More pass-through channels from the library client; the subscribe methods below request the
     * server events that feed them.
     */
    val readmarkChannel
        get() = client.readmarkChannel

    val deleteMessageChannel
        get() = client.deleteMessageChannel

    val roomsChannel
        get() = client.roomsChannel

    val insertRoomMetaDataChannel
        get() = client.insertedRoomChannel

    val changedRoomsChannel
        get() = client.changedRoomsChannel

    val removedRoomMetaDataChannel
        get() = client.removedRoomMetaDataChannel

    val userActivityChannel
        get() = client.userActivityChannel

    val userAvatarChannel
        get() = client.userAvatarChannel

    val userStatusChannel
        get() = client.userStatusChannel

    val directRoomStatusChannel
        get() = client.directRoomStatusChannel
    fun inviteUserToRoom(
        roomId: String,
        addUser: User,
        onSuccess: () -> Unit,
        onError: () -> Unit
    ) {
        ScopeModule.ioScope.launch {
            try {
                // The room type is built with roomTypeOf from a fixed code; unlike
                // inviteUsersToRoom, the caller cannot choose it.
                client.invite(roomId, roomTypeOf("p"), addUser.id)
                ScopeModule.mainScope.launch { onSuccess() }
            } catch (e: Exception) {
                ScopeModule.mainScope.launch { onError() }
                Logger.e(TAG, "addUsersToRoom error: ", e)
            }
        }
    }

    fun inviteUsersToRoom(
        roomId: String,
        addUsers: List<User>,
        roomType: RoomType,
        onSuccess: () -> Unit,
        onError: () -> Unit
    ) {
        ScopeModule.ioScope.launch {
            try {
                // Invites run one at a time. The first failure skips the rest, leaves earlier
                // invites in place and reports only onError, with no indication of which user
                // failed.
                addUsers.forEach { user ->
                    client.invite(roomId, roomType, user.id)
                }
                ScopeModule.mainScope.launch { onSuccess() }
            } catch (e: Exception) {
                ScopeModule.mainScope.launch { onError() }
            }
        }
    }

    /**
     * Suspends the caller, and errors are only logged, so the caller cannot tell whether joining
     * worked.
     */
    suspend fun joinToRoom(roomId: String) {
        try {
            client.joinChat(roomId)
        } catch (e: Exception) {
            Logger.e(TAG, "joinToRoom error: ${e.message}")
        }
    }

    fun kickUserFromChatRoom(
        roomId: String,
        userId: String,
        onComplete: (Boolean) -> Unit
    ) {
        ScopeModule.ioScope.launch {
            try {
                // onComplete receives the library's boolean on success and false on any exception.
                val isKicked = client.kick(roomId, RoomType.PrivateGroup(), userId)
                ScopeModule.mainScope.launch { onComplete(isKicked) }
            } catch (e: Exception) {
                ScopeModule.mainScope.launch { onComplete(false) }
                Logger.e(TAG, "kickUserFromChatRoom error: ${e.message}")
            }
        }
    }

    fun leaveChatRoom(
        roomId: String,
        onComplete: (Boolean) -> Unit
    ) {
        ScopeModule.ioScope.launch {
            try {
                // The library's callback calls onComplete directly, so on success it runs on
                // whatever thread the library uses; only the error path posts to mainScope.
                client.leaveChatRoom(roomId) { isLeft ->
                    onComplete(isLeft)
                }
            } catch (e: Exception) {
                Logger.e(TAG, "leaveChatRoom error: ${e.message}")
                ScopeModule.mainScope.launch { onComplete(false) }
            }
        }
    }

    /**
     * Outcomes: success calls onLoaded with the page and total, where a missing room gives null
     * for both. A RocketChatApiException calls onLoaded(null, null). Any other exception is only
     * logged, without calling onLoaded. The return value is the page, or null in every failing
     * case.
     */
    suspend fun loadMessages(
        roomId: String,
        offset: Long,
        count: Long,
        onLoaded: (List<Message>?, Long?) -> Unit
    ) : List<Message>? {
        var messages: List<Message>? = null
        var total: Long? = null
        try {
            // the last matching room of the update list is used
            val room = client.chatRooms().update.lastOrNull { it.id.contentEquals(roomId) }
            // messages(count, offset) is evaluated twice, once for the result list and once for
            // the total.
            messages = room?.messages(count, offset)?.result
            total = room?.messages(count, offset)?.total
            ScopeModule.mainScope.launch { onLoaded(messages, total) }
        } catch (e: RocketChatApiException) {
            Logger.e(TAG, "loadChats: RocketChatApiException: " + e.localizedMessage)
            ScopeModule.mainScope.launch { onLoaded(null, null) }
        } catch (e: Exception) {
            Logger.e(TAG, "loadChats: error", e)
        }
        return messages
    }
    /**
     * Reads the library's socket state directly instead of the LiveData values. Only AUTHENTICATED
     * and AUTHENTICATING give something other than OFFLINE.
     */
    fun getConnectionState(): UserConnectionState {
        val serverState = client.state
        return when (serverState) {
            State.AUTHENTICATED -> UserConnectionState.ONLINE
            State.AUTHENTICATING -> UserConnectionState.LOADING
            State.DISCONNECTED, State.CONNECTING -> UserConnectionState.OFFLINE
            else -> UserConnectionState.OFFLINE
        }
    }


    /**
     * Success posts a mutable copy of the page with its total to loadMessagesFromRoomCompleted. A
     * RocketChatApiException posts loadMessagesFromRoomEmpty. Any other exception is only logged,
     * so onLoaded is never reached.
     */
    suspend fun loadMessagesFromRoom(
        roomID: String,
        type: RoomType,
        count: Long,
        offset: Long,
        onLoaded: (MutableList<Message>?, Long) -> Unit
    ) {
        try {
            val chatRoomsResult = client.messages(
                roomID,
                type,
                offset,
                count
            )
            val elements = chatRoomsResult.result
            // The total is taken from a second request for the same page
            val total =
                client.messages(
                    roomID,
                    type,
                    offset,
                    count
                ).total

            ScopeModule.mainScope.launch {
                loadMessagesFromRoomCompleted(onLoaded, elements.toMutableList(), total)
            }
        } catch (exception: RocketChatApiException) {
            Logger.e(TAG, "loadChats: RocketChatApiException: ${exception.localizedMessage}")
            ScopeModule.mainScope.launch {
                loadMessagesFromRoomEmpty(onLoaded)
            }
        } catch (ex: Exception) {
            Logger.e(TAG, "loadChats: error", ex)
        }

    }

    fun pagedSpotlight(query: String, onSuccess: (SpotlightPaginatedResult) -> Unit) {
        ScopeModule.ioScope.launch {
            // Builds a PagedSpotlightFetch with a fresh Ref.ObjectRef, this client and the query,
            // and invokes it on ioScope. Its result is cast to SpotlightPaginatedResult before
            // onSuccess receives it.
            PagedSpotlightFetch(Ref.ObjectRef(), this@ElphChatClient, query) { onSuccess(it as SpotlightPaginatedResult) }()
        }

    }

    /**
     * Both callbacks default to doing nothing. They run on mainScope through the PinRoomOnSuccess
     * and PinRoomOnError wrappers.
     */
    fun pinRoom(roomId: String, onSuccess: () -> Unit = {}, onError: () -> Unit = {}) {
        ScopeModule.ioScope.launch {
            try {
                client.pinRoom(roomId = roomId)
                ScopeModule.mainScope.launch {
                    PinRoomOnSuccess(onSuccess)()
                }
            } catch (e: Exception) {
                ScopeModule.mainScope.launch {
                    PinRoomOnError(onError, e)()
                }
            }
        }
    }

    fun provideTeleconferenceChat(
        meetingId: String,
        onSuccess: (Room?) -> Unit
    ) {
        // Either path reaches onSuccess on mainScope: with the room on success, or through
        // ProvideTeleconferenceChatOnNull on failure.
        ScopeModule.ioScope.launch {
            try {
                val room = client.provideTeleconferenceChat(meetingId)
                ScopeModule.mainScope.launch {
                    ProvideTeleconferenceChatOnSuccess(onSuccess, room)()
                }
            } catch (ex: Exception) {
                Logger.e(TAG, "provideTeleconferenceChat error: ", ex)
                ScopeModule.mainScope.launch {
                    ProvideTeleconferenceChatOnNull(onSuccess)()
                }

            }
        }
    }


    fun attachWebRTCCallId(callId: String) {
        ScopeModule.ioScope.launch {

            // Login state is read inside the io coroutine. When it is not ONLINE, the call is
            // skipped with only a debug log, and nothing is retried later.
            if (this@ElphChatClient.authenticationStateLiveData.value == UserConnectionState.ONLINE)
                try {
                    // The returned value is not used.
                    val value = client.attachWebRTCCall(callId)
                } catch (ex: Exception) {
                    Logger.e(TAG, "attachWebRTCCallId error:", ex)
                }
            else
                Logger.d(TAG, "attachWebRTCCallIdttachWebRTCCallId, ElphChatClient is not authenticated")
        }
    }

    /**
     * onComplete runs on the io coroutine, not on mainScope. A RocketChatApiException gives
     * ApiError, and any other exception gives ConnectionError.
     */
    fun readAllMessages(roomId: String, onComplete: (MethodResponse) -> Unit) {
        ScopeModule.ioScope.launch {
            try {
                client.markAsRead(roomId)
                onComplete(MethodResponse.Success)
            } catch (e: RocketChatApiException) {
                onComplete(MethodResponse.ApiError)
                Logger.e(TAG, "readAllMessages RocketChatApiException: ${e.localizedMessage}")
            } catch (e: Exception) {

                onComplete(MethodResponse.ConnectionError)
                Logger.e(
                    TAG,
                    "readAllMessages error, Exception name:${e.javaClass.simpleName}",
                    e
                )
            }
        }

    }

    fun registerPushToken(token: String) {
        Logger.d(TAG, "try to registerPushToken")
            // Checked on the caller's thread before launching, so a LOADING login state also skips
            // registration, with only an error log and no retry.
            if (this@ElphChatClient.authenticationStateLiveData.value == UserConnectionState.ONLINE)
                ScopeModule.ioScope.launch {
                try {
                    client.registerPushToken(token)
                } catch (ex: java.lang.Exception) {
                    Logger.e(TAG, "registerPushToken error:", ex)
                }
            }
            else
                Logger.e(TAG, "registerPushToken, ElphChatClient is not authenticated")
    }

    /**
     * Same gate as registerPushToken; the encryption settings are passed to the library together
     * with the token.
     */
    fun registerPushTokenEncryptV1(
        token: String,
        encryption: Encryption
    ) {
        Logger.d(
            TAG,
            "try to registerPushTokenEncryptV1"
        )
        if (this@ElphChatClient.authenticationStateLiveData.value == UserConnectionState.ONLINE)
            ScopeModule.ioScope.launch {
            try {
                client.registerPushToken(token, encryption)
            } catch (ex: java.lang.Exception) {
                Logger.e(TAG, "registerPushTokenEncryptV1 exception:", ex)
            }
        }
        else
            Logger.e(TAG, "registerPushTokenEncryptV1, ElphChatClient is not authenticated")
    }

    fun registerPushTokenEncryptV2(
        token: String,
        encryption: EncryptionV2,
        onSuccess: (org.cyberix.android.app.chats.util.enum_states.MethodResponse) -> Unit
    ) {
        Logger.d(
            TAG,
            "try to registerPushTokenEncryptV2"
        )
        // Skipped with only a log unless the login state is ONLINE. This method passes only
        // MethodResponse.Success to onSuccess; RegisterPushTokenEncryptV2Task decides whether and
        // when that happens.
        if (this@ElphChatClient.authenticationStateLiveData.value == UserConnectionState.ONLINE)
            ScopeModule.ioScope.launch {
                RegisterPushTokenEncryptV2Task(
                    { onSuccess(MethodResponse.Success) },
                    this@ElphChatClient,
                    token,
                    encryption
                )()
            }
        else
            Logger.e(TAG, "registerPushTokenEncryptV2, ElphChatClient is not authenticated")
    }

    fun removeChatRoom(roomId: String, onComplete: (Boolean) -> Unit) {
        ScopeModule.ioScope.launch {
            try {
                // On success the library callback calls onComplete directly, off mainScope. A
                // thrown exception posts false on mainScope.
                client.removeChatRoom(roomId) { success -> onComplete(success) }
            } catch (ex: Exception) {
                Log.e(TAG, "removeChatRoom error: $ex")
                ScopeModule.mainScope.launch { onComplete(false) }
            }
        }
    }

    fun removeOwnerInChatRoom(roomId: String, userId: String, onComplete: (Boolean) -> Unit) {
        ScopeModule.ioScope.launch {
            try {
                // Runs as a private group; completion without an exception counts as success.
                client.removeOwner(roomId, RoomType.PrivateGroup(), userId)
                ScopeModule.mainScope.launch { onComplete(true) }
            } catch (ex: Exception) {
                Log.e(TAG, "removeOwnerInChatRoom error: $ex")
                ScopeModule.mainScope.launch { onComplete(false) }
            }
        }
    }

    fun replyMessage(roomId: String, message: String, repliedMessage: MessageEntity, user: SimpleUser, onComplete: (msg: Message?) -> Unit) {
        // Each call gets a new id, so repeating the same reply sends a separate message instead of
        // replacing the earlier one.
        val msgId = UUID.randomUUID().toString()
        val job = CoroutineScope(Dispatchers.IO).launch {
            try {
                // The replied entity is converted with toMessage before sending. Failure reports
                // null on mainScope.
                val reply = client.replyMessage(msgId, roomId, message, repliedMessage.toMessage())
                ScopeModule.mainScope.launch { onComplete(reply) }
            } catch (ex: Exception) {
                Log.e(TAG, "replyMessage error: $ex")
                ScopeModule.mainScope.launch { onComplete(null) }
            }
        }
        // Jobs of replies are keyed by the message text.
        synchronized(backgroundJobList) { backgroundJobList[message] = job }
    }


    fun replyOfflineMessage(roomId: String, messageEntity: MessageEntity, user: SimpleUser, onComplete: (msg: Message?) -> Unit) {
        // Keyed by the entity id so deleteMessage can cancel it. onComplete gets the entity as a
        // Message when the job reports true, and null otherwise.
        val job = CoroutineScope(Dispatchers.IO).launch { ReplyOfflineMessageJob(messageEntity, this@ElphChatClient, user, roomId) { onComplete(if (it) messageEntity.toMessage() else null) }.execute() }
        synchronized(backgroundJobList) { backgroundJobList[messageEntity.id] = job }
    }

    /**
     * A duration below 1 fails at once with onError(null) on the caller's thread, while a null
     * duration passes. A null sample list becomes empty. The work then continues in the suspend
     * overload on ioScope, with the arguments reordered.
     */
    fun sendAudioFile(context: Context, fileName: String, msg: List<Double>?, duration: Int?, roomId: String, onSuccess: () -> Unit, onError: (msg: MessageEntity?) -> Unit) {
        duration?.let {
            if (it < 1) {
                onError(null)
                return
            }
        }
        ScopeModule.ioScope.launch{ sendAudioFile(fileName, roomId, msg ?: emptyList(), duration, context, onError, onSuccess)}
    }



    fun sendFile(message: MessageEntity, context: Context, callback: UploadProgressCallback?, onError: (message: MessageEntity, error: String?) -> Unit, onSuccess: (message: MessageEntity, messageId: String) -> Unit) {
        // Without a progress callback, the upload is not started and onError(message, null) is
        // posted. Either way uploadJob holds the launched job for cancelUploadFile.
        uploadJob = CoroutineScope(Dispatchers.IO).launch {
            if (callback != null) sendFile(message, callback, context, onError, onSuccess)
            else ScopeModule.mainScope.launch { onError(message, null) }
        }
    }

    fun sendMessage(message: MessageEntity, onError: (msg: MessageEntity) -> Unit, onSuccess: (msg: MessageEntity) -> Unit) {
        val job = CoroutineScope(Dispatchers.IO).launch {
            try {
                // The local entity id is sent as the message id, so the server copy keeps it. The
                // mapped result is marked synced before it is returned, and on failure the
                // original entity goes back through onError.
                val sentMessage = client.sendMessage(message.id, message.roomId, message.message)
                val mapper = sentMessage.toMessageEntity()
                mapper.synced = true
                ScopeModule.mainScope.launch { onSuccess(mapper) }
            } catch (ex: Exception) {
                Log.e(TAG, "sendMessage error: $ex")
                ScopeModule.mainScope.launch { onError(message) }
            }
        }
        // Keyed by the message id, which lets deleteMessage cancel an unsent message.
        synchronized(backgroundJobList) { backgroundJobList[message.id] = job }
    }

    fun sendReaction(messageId: String, emoji: String, roomId: String, onError: () -> Unit) {
        // Success has no callback; only failure reports, through onError on mainScope.
        val job = CoroutineScope(Dispatchers.IO).launch {
            try {
                client.toggleReaction(messageId, emoji, roomId)
            } catch (ex: Exception) {
                Log.e(TAG, "sendReaction error: $ex")
                ScopeModule.mainScope.launch { onError() }
            }
        }
        // Keyed by the reacted message's id, so a second reaction on the same message replaces the
        // stored reference.
        synchronized(backgroundJobList) { backgroundJobList[messageId] = job }
    }
    fun setOwnerInChatRoom(roomId: String, userId: String, onComplete: (Boolean) -> Unit) {
        ScopeModule.ioScope.launch {
            try {
                // Runs as a private group; onComplete(true) means only that no exception was
                // thrown.
                client.addOwner(roomId, RoomType.PrivateGroup(), userId)
                ScopeModule.mainScope.launch { onComplete(true) }
            } catch (e: Exception) {
                Log.e(TAG, "setOwnerInChatRoom error: ${e.message}")
                ScopeModule.mainScope.launch { onComplete(false) }
            }
        }
    }

    fun setSendingFileIdEmpty() {
        sendingFileId = ""
    }

    /**
     * Unlike most methods here it has no try/catch, so a failure goes to whatever exception
     * handling ioScope has.
     */
    fun setTypingStatus(roomId: String, userName: String, isTyping: Boolean) {
        ScopeModule.ioScope.launch {
            client.setTypingStatus(roomId, userName, isTyping)
        }
    }

    /** The callback that keeps a subscription's id under [key]; subscribing again replaces the earlier id. */
    private fun keepSubscription(key: String): (Boolean, String) -> Unit = { _, subscribeId -> subscriptionMap[key] = subscribeId }

    fun subscribeChatRooms() {
        try {
            // The result callback is ignored and no id is kept in subscriptionMap, so this
            // subscription cannot be looked up for unSubscribe.
            client.subscribeRooms { _, _ -> }
        } catch (e: Exception) {
            Log.e(TAG, "subscribeChatRooms error: ${e.message}")
        }
    }

    fun subscribeDeleteMessagesInRoom(roomId: String) {
        ScopeModule.ioScope.launch {
            // Launched on ioScope; the subscription id is kept under SUB_DELETE_MESSAGES once the
            // library reports it.
            client.subscribeDeleteMessageInRoom(roomId, keepSubscription("SUB_DELETE_MESSAGES"))
        }
    }

    fun subscribeDirectRoomsStatuses(userIds: Array<String>) {
        // One subscription covers all given ids; only its single id is kept.
        client.subscribeUserPresence(userIds, keepSubscription("SUB_USER_PRESENCE"))
    }

    fun subscribeReadmarkChanged() {
        ScopeModule.ioScope.launch {
            client.subscribeReadmarkChanged(keepSubscription("SUB_READMARK_CHANGED"))
        }
    }

    fun subscribeRemovedRooms(userId: String) {
        client.subscribeRemovedRooms(userId, keepSubscription("SUB_REMOVED_ROOMS"))
    }

    /**
     * Example: subscribing room A and then room B leaves only B's id under SUB_UPDATE_MESSAGES, so
     * A's id must be read from the map before the second call if it is to be unsubscribed.
     */
    fun subscribeRoomMessages(roomId: String) {
        client.subscribeRoomMessages(roomId, keepSubscription("SUB_UPDATE_MESSAGES"))
    }

    fun subscribeTypingStatus(roomId: String) {
        client.subscribeTypingStatus(roomId, keepSubscription("SUB_TYPING"))
    }

    fun subscribeUpdateUserAvatar(userId: String) {
        // Makes the same library call as subscribeUserData, but records the id under
        // SUB_USER_AVATAR instead of SUB_USER_DATA.
        client.subscribeUserData(userId, keepSubscription("SUB_USER_AVATAR"))
    }

    fun subscribeUserActivity(roomId: String) {
        client.subscribeUserActivity(roomId, keepSubscription("SUB_USER_ACTIVITY"))
    }

    /** Status changes of [userId] reach userStatusChannel. */
    fun subscribeUserData(userId: String) {
        client.subscribeUserData(userId, keepSubscription("SUB_USER_DATA"))
    }

    fun unSubscribe(subId: String) {
        // Takes a raw id and leaves subscriptionMap unchanged, so the stale id stays under its
        // key.
        client.unsubscribe(subId)
    }

    fun unpinRoom(roomId: String, onSuccess: () -> Unit, onError: () -> Unit = {}) {
        ScopeModule.ioScope.launch {
            try {
                client.unpinRoom(roomId = roomId)
                ScopeModule.mainScope.launch { onSuccess() }
            } catch (e: Exception) {
                ScopeModule.mainScope.launch { onError() }
                Log.e(TAG, "unpinRoom error: ${e.message}")
            }
        }
    }
    fun uploadAvatar(
        fileName: String,
        mimeType: String,
        inputStreamProvider: () -> InputStream,
        onComplete: (Boolean) -> Unit
    ) {
        ScopeModule.ioScope.launch {
            try {
                // The stream is produced lazily through the provider, inside the library call,
                // rather than opened here.
                client.setAvatar(fileName, mimeType) { inputStreamProvider() }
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
        // onSuccess runs on the io coroutine, while onError is posted to mainScope.
        ScopeModule.ioScope.launch {
            try {
                val fileExtension = file.extension
                val mimeType = getMimeType(fileExtension)
                // The description is always sent as an empty string.
                client.uploadFile(roomId, file, mimeType, description = "")
                onSuccess()
            } catch (e: Exception) {
                Logger.e(TAG, "sendFile error: ${e.localizedMessage}")
                // Local entity so the failed upload can still be shown with its file
                val id = UUID.randomUUID().toString()
                val ts = System.currentTimeMillis()
                val upd = System.currentTimeMillis()
                val atcCon = AttachmentConverter.instance
                // The local file URI is used as title link, image URL and URL, so the attachment
                // points at the device file rather than the server.
                val atcList =
                    Attachment(file.name, titleLink = file.toURI().toString(), imageUrl = file.toURI().toString(), url = file.toURI().toString())
                val atcStr = atcCon.fromAttach(atcList)

                val message = MessageEntity(
                    id = id,
                    roomId = roomId,
                    timestamp = ts,
                    updatedAt = upd,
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
                // The caller's messageId is sent as the message id, so the failure path below can
                // rebuild the entity under the same id.
                val response = client.sendMessage(messageId, roomId, message)

                // Copies the response field by field and marks it sent with sendStatus = true.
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

                // An unsynced entity under the same messageId and the current time, so a later
                // resend reuses that id.
                val message = MessageEntity(
                    id = messageId,
                    roomId = roomId,
                    message = message,
                    timestamp = System.currentTimeMillis(),
                    senderId = userId,
                    synced = false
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
        // The fallback message below reuses this id, so a failed reply keeps the id it was meant
        // to have.
        val newMessageId = UUID.randomUUID().toString()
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
        synchronized(backgroundJobList) { backgroundJobList.put(message, job) }

    }

    fun getStatusInterlocutor(interlocutorName: String, onSuccess: (UserStatus) -> Unit) {
        ScopeModule.ioScope.launch {
            try {
                // A user without a status counts as offline. Failures are only logged and
                // onSuccess is not called.
                val status = client.userInfo(interlocutorName).status ?: UserStatus.Offline()
                ScopeModule.mainScope.launch { onSuccess(status) }
            } catch (exception: Exception) {
                Logger.e(TAG, "getStatusInterlocutor error: ${exception.message}")
            }
        }
    }

    fun setUserStatus(status: UserStatus) {
        // No callback; failures are only logged.
        ScopeModule.ioScope.launch {
            try {
                client.setDefaultStatus(status)
            } catch (exception: Exception) {
                Logger.e(TAG, "setUserStatus error: ${exception.message}")
            }
        }
    }

    /** Null values are left as they are on the server. */
    fun saveRoomSettings(
        roomId: String,
        channelName: String?,
        topic: String?,
        description: String?
    ) {
        // No callback; failures are only logged.
        ScopeModule.ioScope.launch {
            try {
                client.saveRoomSettings(roomId, channelName, topic, description)
            } catch (exception: Exception) {
                Logger.e(TAG, "saveRoomSettings error: ${exception.message}")
            }
        }
    }

    /** Statuses by user id. */
    fun getDirectRoomsStatuses(onSuccess: (Map<String, UserStatus>) -> Unit) {
        ScopeModule.ioScope.launch {
            try {
                // associate keeps the last entry for a repeated id, and a missing status becomes
                // offline. Failures are only logged.
                val statuses = client.usersPresence().associate { it.id to (it.status ?: UserStatus.Offline()) }
                ScopeModule.mainScope.launch { onSuccess(statuses) }
            } catch (exception: Exception) {
                Logger.e(TAG, "getDirectRoomsStatuses error: ${exception.message}")
            }
        }
    }


    /**
     * Keys of subscriptionMap. keepSubscription is called with the same literal strings, so
     * looking up SUB_TYPING, for example, finds the id stored by subscribeTypingStatus.
     */
    companion object {
        const val SUB_DELETE_MESSAGES = "SUB_DELETE_MESSAGES"
        const val SUB_REMARK_MESSAGES = "SUB_REMARK_MESSAGES"
        const val SUB_REMOVED_ROOMS = "SUB_REMOVED_ROOMS"
        const val SUB_TYPING = "SUB_TYPING"
        const val SUB_UPDATE_MESSAGES = "SUB_UPDATE_MESSAGES"
        const val SUB_USER_ACTIVITY = "SUB_USER_ACTIVITY"
        const val SUB_USER_AVATAR = "SUB_USER_AVATAR"
        const val SUB_USER_DATA = "SUB_USER_DATA"
        const val SUB_USER_PRESENCE = "SUB_USER_PRESENCE"

        /**
         * Log tag for this class and for the library logger built in init.
         */
        val TAG = "ElphChatClient"
    }

}
