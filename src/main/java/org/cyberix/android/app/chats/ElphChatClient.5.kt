package org.cyberix.android.app.chats

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.MutableLiveData
import chat.rocket.common.RocketChatApiException
import chat.rocket.common.model.RoomType
import chat.rocket.core.RocketChatClient
import chat.rocket.core.internal.model.Encryption
import chat.rocket.core.internal.model.EncryptionV2
import chat.rocket.core.internal.rest.markAsRead
import chat.rocket.core.internal.rest.messages
import chat.rocket.core.internal.rest.pinRoom
import chat.rocket.core.internal.rest.provideTeleconferenceChat
import chat.rocket.core.internal.rest.registerPushToken
import chat.rocket.core.model.Room
import kotlinx.coroutines.launch
import org.cyberix.android.app.chats.util.enum_states.MethodResponse
import org.cyberix.android.app.chats.util.enum_states.UserConnectionState
import org.cyberix.android.app.di.ScopeModule
import org.cyberix.android.app.logging.Logger

class ElphChatClient(private val elphChatRegistrationService: ElphChatRegistrationService) {

    companion object {
        val TAG: String = ElphChatClient::class.java.simpleName
    }

    /**
     * Stays unset until resetAndReauthorize runs, and any call that reaches it before then throws.
     * Only attachWebRTCCallId checks isInitialized first.
     */
    private lateinit var client: RocketChatClient

    /**
     * Starts as OFFLINE. Push token registration and attachWebRTCCallId go ahead only while it
     * reads ONLINE.
     */
    private var authenticationStateLiveData = MutableLiveData(UserConnectionState.OFFLINE)
    /**
     * Replaces the client with the instance the service returns. Later calls read the field again,
     * so they use the new client.
     */
    suspend fun resetAndReauthorize(lifecycleStateChanged: Lifecycle.State) {
        client = elphChatRegistrationService.reauthorize(lifecycleStateChanged)
    }

    /**
     * Only AUTHENTICATED maps to ONLINE. CONNECTING and any other state read as OFFLINE.
     */
    fun getConnectionState(): UserConnectionState {
        val serverState = client.state
        return when (serverState) {
            State.AUTHENTICATED -> UserConnectionState.ONLINE
            State.AUTHENTICATING -> UserConnectionState.CONNECTING
            State.DISCONNECTED, State.CONNECTING -> UserConnectionState.OFFLINE
            else -> UserConnectionState.OFFLINE
        }
    }


    /**
     * Results and API failures are posted to onLoaded on the main scope. Any other exception is
     * only logged, and onLoaded is not called.
     */
    suspend fun loadMessagesFromRoom(
        roomID: String,
        type: RoomType,
        count: Long,
        offset: Long,
        onLoaded: (List<BaseMessage>, Long) -> Unit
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
                loadMessagesFromRoomSuccess(onLoaded, elements, total)
            }
        } catch (exception: RocketChatApiException) {
            Logger.e(TAG, "loadChats: RocketChatApiException: ${exception.localizedMessage}")
            ScopeModule.mainScope.launch {
                loadMessagesFromRoomFailure(onLoaded)
            }
        } catch (ex: Exception) {
            Logger.e(TAG, "loadChats: error", ex)
        }

    }

    /**
     * Returns at once. onSuccess runs on the IO coroutine rather than the main scope, and it
     * receives null only if spotlight returned null.
     */
    fun pagedSpotlight(query: String, onSuccess: (SpotlightResult?) -> Unit) {
        var spotlightResult: SpotlightResult? = null
        ScopeModule.ioScope.launch {
            spotlightResult = client.spotlight(
                query,
                CHANNELS
            )

            Logger.d(TAG, "pagedSpotlight CHANNELS spotlightResult:$spotlightResult")
            onSuccess(spotlightResult)
        }

    }

    /**
     * Both callbacks are posted to the main scope, and each defaults to a no-op.
     */
    fun pinRoom(roomId: String, onSuccess: () -> Unit = {}, onError: () -> Unit = {}) {
        ScopeModule.ioScope.launch {
            try {
                client.pinRoom(roomId = roomId)
                ScopeModule.mainScope.launch {
                    pinRoomSuccess(onSuccess)
                }
            } catch (e: Exception) {
                ScopeModule.mainScope.launch {
                    pinRoomError(onError, e)
                }
            }
        }
    }

    /**
     * A failure is also reported through onSuccess, which is handed to the failure handler after
     * the error is logged.
     */
    fun provideTeleconferenceChat(
        meetingId: String,
        onSuccess: (Room) -> Unit
    ) {
        ScopeModule.ioScope.launch {
            try {
                val room = client.provideTeleconferenceChat(meetingId)
                ScopeModule.mainScope.launch {
                    provideTeleconferenceChatSuccess(onSuccess, room)
                }
            } catch (ex: Exception) {
                Logger.e(TAG, "provideTeleconferenceChat error: ", ex)
                ScopeModule.mainScope.launch {
                    provideTeleconferenceChatFailure(onSuccess)
                }

            }
        }
    }


    fun sendSipDTMF(callId: String, dtmf: Char) {
        Logger.d(
            TAG,
            "sendSipDTMF, sending dtmf event: $dtmf"
        )
        val dtmfId = "$callId-${System.currentTimeMillis()}"

        ScopeModule.ioScope.launch {
            try {
                val result = client.sipDTMF(dtmf, callId)
                Logger.d(TAG, "sendSipDTMF, dtmf event succeed: $result")
            } catch (e: Exception) {
                Logger.e(TAG, "sendSipDTMF, error: ", e)
            }
        }
    }

    fun attachWebRTCCallId(callId: String) {
        ScopeModule.ioScope.launch {

            // Both checks run inside the coroutine. If the client is unset or not ONLINE, the call
            // id is only logged and not attached.
            if (this@ElphChatClient::client.isInitialized && this@ElphChatClient.authenticationStateLiveData.value == UserConnectionState.ONLINE)
                try {
                    val value = client.attachWebRTCCall(callId)
                } catch (ex: Exception) {
                    Logger.e(TAG, "attachWebRTCCallId error:", ex)
                }
            else
                Logger.d(TAG, "attachWebRTCCallIdttachWebRTCCallId, ElphChatClient is not authenticated")
        }
    }

    /**
     * onComplete runs on the IO coroutine. API errors map to ApiError and every other exception
     * maps to ConnectionError. The RocketChatApiException catch must stay above the general one,
     * or API errors would be reported as connection errors.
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
            // The state is checked on the caller's thread before launching. When it is not ONLINE
            // the token is only logged as not sent, and nothing retries it.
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
        // When not ONLINE, onSuccess is never called, so callers must not wait on it in that case.
        if (this@ElphChatClient.authenticationStateLiveData.value == UserConnectionState.ONLINE)
            ScopeModule.ioScope.launch {
                registerPushTokenEncryptV2Work(
                    onSuccess,
                    token,
                    encryption
                )
            }
        else
            Logger.e(TAG, "registerPushTokenEncryptV2, ElphChatClient is not authenticated")
    }

}
