package org.cyberix.android.app.chats

import androidx.lifecycle.MutableLiveData
import chat.rocket.common.RocketChatApiException
import chat.rocket.common.model.RoomType
import chat.rocket.common.model.User
import chat.rocket.common.model.roomTypeOf
import chat.rocket.core.RocketChatClient
import chat.rocket.core.internal.realtime.leaveChatRoom
import chat.rocket.core.internal.realtime.socket.model.State
import chat.rocket.core.internal.rest.chatRooms
import chat.rocket.core.internal.rest.invite
import chat.rocket.core.internal.rest.joinChat
import chat.rocket.core.internal.rest.kick
import chat.rocket.core.model.ChatRoom
import chat.rocket.core.model.Message
import chat.rocket.core.model.messages
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import org.cyberix.android.app.di.ScopeModule
import org.cyberix.android.app.logging.Logger

class ElphChatClient(
    private val socketHostName: String,
    private val userAgent: String,
    private val onLoadedSession: () -> Unit,
    private val onConnectionFailed: () -> Unit,
) {

    companion object {
        val TAG: String = ElphChatClient::class.java.simpleName
    }

    private val clientExtension = ElphChatClientExtension(
        socketHostName,
        userAgent,
        onLoadedSession,
        onConnectionFailed,
    )

    /**
     * This must be assigned before invite, kick, join, leave or loadMessages run, or they throw
     * UninitializedPropertyAccessException.
     */
    lateinit var client: RocketChatClient

    private val streamNotifyUserJob = SupervisorJob()
    /**
     * With SupervisorJob, one failing child coroutine does not cancel the other coroutines in this
     * scope.
     */
    private val clientScope = CoroutineScope(Dispatchers.IO + streamNotifyUserJob)

    inner class StreamNotifyUserCollector(
        val chatRoomId: String,
        val onSuccess: (Boolean, Long) -> Unit,
    ) {

        private val backPressure = BackPressureMode.DROP_LATEST
        private val isEmittingFlow: AtomicBoolean = AtomicBoolean(false)
        // A StateFlow keeps only its newest value and skips a value equal to the current one, so a
        // repeated (isInputting, timeStamp) pair is not delivered again and a burst may reach
        // onSuccess as its last value only.
        private val stateFlow = MutableStateFlow(Pair(false, System.currentTimeMillis()))
        private val flow: StateFlow<Pair<Boolean, Long>> = stateFlow.asStateFlow()

        fun subscribe() = clientExtension.streamNotifyUser(chatRoomId, backPressure) { isInputting, timeStamp ->
            clientScope.launch {
                stateFlow.emit(Pair(isInputting, timeStamp))
            }
        }

        init {
            if (isEmittingFlow.compareAndSet(false, true)) {
                clientScope.launch(
                    start = CoroutineStart.LAZY,
                    block = {
                        flow.collect {
                            onSuccess(it.first,it.second)
                        }
                    }
                )
            } else {
                Logger.info(TAG, "StreamNotifyUserCollector.init ERROR: only one collector is possible")
            }
        }
    }


    suspend fun login(login: String, password: String, onLoaded: () -> Unit, onError: (SomeErrorResponse.Error) -> Unit) {
        clientExtension.login(login, password, onLoaded, onError)
    }

    fun getMe() : User? {
        return clientExtension.myInfo
    }

    fun getAddress() : String {
        return clientExtension.client.logger.address
    }

    fun connect(onLoaded: () -> Unit) {
        clientExtension.connect(onLoaded)
    }

    val wsConnectionState: State = clientExtension.wsConnectionState
    private var wsConnectionStateLiveData: MutableLiveData<State> = MutableLiveData()

    /**
     * The star projection stops callers from setting values through this reference; writes go
     * through setWsConnectionState.
     */
    fun getWsConnectionStateLiveData(): MutableLiveData<*> {
        return wsConnectionStateLiveData
    }

    fun setWsConnectionState(state: State) {
        // LiveData.setValue must run on the main thread, or it throws IllegalStateException.
        wsConnectionStateLiveData.value = state
    }

    fun sendMessage(chatRoomId: String, message: String, sentTimestamp: String) {
        clientExtension.sendMessage(chatRoomId, message, sentTimestamp)
    }

    fun subscribeStreamRoomMessages(chatRoomId: String, onLoaded: (Message, Error?) -> Unit) {
        clientExtension.subscribeStreamRoomMessages(chatRoomId, onLoaded)
    }

    fun addFavoriteChat(roomId: String, onSuccess: () -> Unit, onError: () -> Unit) {
        clientExtension.addFavoriteChat(roomId, onSuccess, onError)
    }

    fun removeFavoriteChat(roomId: String, onSuccess: () -> Unit, onError: () -> Unit) {
        clientExtension.removeFavoriteChat(roomId, onSuccess, onError)
    }

    fun subscribeStreamNotifyUser(chatRoomId: String, onSuccess: (Boolean, Long) -> Unit) : StreamNotifyUserCollector {
        // launch takes subscribe()'s result as its block, so streamNotifyUser must return a
        // suspend CoroutineScope.() -> Unit.
        return StreamNotifyUserCollector(chatRoomId, onSuccess).apply { clientScope.launch(block = subscribe()) }
    }

    fun inviteUserToRoom(
        roomId: String,
        addUser: User,
        onSuccess: () -> Unit,
        onError: () -> Unit
    ) {
        ScopeModule.ioScope.launch {
            try {
                // The room type is fixed as "p" here, while inviteUsersToRoom takes it as a
                // parameter.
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
                // Invites go out one at a time, and the first failure skips the rest while earlier
                // users stay invited. An empty list calls onSuccess with no request.
                addUsers.forEach { user ->
                    client.invite(roomId, roomType, user.id)
                }
                ScopeModule.mainScope.launch { onSuccess() }
            } catch (e: Exception) {
                ScopeModule.mainScope.launch { onError() }
            }
        }
    }

    suspend fun createPublicChatRoom(
        chatRoomName: String,
        members: List<User>,
        onSuccess: (ChatRoom) -> Unit,
        onError: () -> Unit
    ) {
        clientExtension.createPublicChatRoom(chatRoomName, members, onSuccess, onError)
    }

    suspend fun joinToRoom(roomId: String) {
        try {
            client.joinChat(roomId)
        } catch (e: Exception) {
            // The error is only logged; the caller is not told whether the join worked.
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
                // The kick always uses the private-group room type, whatever the room is.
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
                // A successful result reaches onComplete on whatever thread runs this callback;
                // only the failure path switches to mainScope.
                client.leaveChatRoom(roomId) { isLeft ->
                    onComplete(isLeft)
                }
            } catch (e: Exception) {
                Logger.e(TAG, "leaveChatRoom error: ${e.message}")
                ScopeModule.mainScope.launch { onComplete(false) }
            }
        }
    }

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
            messages = room?.messages(count, offset)?.result
            total = room?.messages(count, offset)?.total
            // A missing room gives onLoaded(null, null). The callback is posted to the main scope,
            // so this function may return before it runs.
            ScopeModule.mainScope.launch { onLoaded(messages, total) }
        } catch (e: RocketChatApiException) {
            Logger.e(TAG, "loadChats: RocketChatApiException: " + e.localizedMessage)
            ScopeModule.mainScope.launch { onLoaded(null, null) }
        } catch (e: Exception) {
            Logger.e(TAG, "loadChats: error", e)
        }
        return messages
    }
}
