package org.cyberix.android.app.chats

import android.content.Context
import androidx.lifecycle.MutableLiveData
import chat.rocket.common.model.Token
import chat.rocket.common.util.PlatformLogger
import chat.rocket.core.RocketChatClient
import chat.rocket.core.createRocketChatClient
import chat.rocket.core.internal.realtime.socket.connect
import chat.rocket.core.internal.realtime.socket.model.State
import chat.rocket.core.internal.rest.login
import chat.rocket.core.model.Myself
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import org.cyberix.android.app.certificate.getSelfSignedOkHttpClient
import org.cyberix.android.app.certificate.utils.getCertificatePathForChats
import org.cyberix.android.app.chats.util.enum_states.UserConnectionState
import org.cyberix.android.app.chats.util.setCorrectedHttpsUrl
import org.cyberix.android.app.di.ScopeModule
import org.cyberix.android.app.elph.ApplicationIpPhone
import org.cyberix.android.app.logging.Logger

class ElphChatClient(
    private val login: String,
    private val password: String,
    private var serverUrl: String,
    private var domain: String,
    private var reconnectIntervalTime: Long,
) {
    private var authenticationJob: Job? = null
    private var myself: Myself? = null
    private var uploadJob: Job? = null

    //todo сделать возможность очистки при destroy
    private var socketStateChannel: Channel<State> = Channel()
    private var sendingFileId: String = ""
    private val tokenMutableStateFlow = MutableStateFlow<Token?>(null)
    private val tokenStateFlow = tokenMutableStateFlow.asStateFlow()

    private var authenticationStateLiveData = MutableLiveData<UserConnectionState>()
    private var wsConnectionStateLiveData = MutableLiveData<UserConnectionState>()

    private var chatSeverUserConnectionStateLiveData = MutableLiveData<UserConnectionState>()
    private val subscriptionMap = mutableMapOf<String, String>()
    private var backgroundJobList = HashMap<String, Job>()

    @Suppress("SpellCheckingInspection")
    private fun encryptAuthToken(token: Token?) {
        val sharedPref = ApplicationIpPhone.getContext()
            .getSharedPreferences("org.cyberix.android.app.chats", Context.MODE_PRIVATE)
        // Stores the token's authToken string as it is. A null token stores an empty string.
        val encryptedToken = token?.authToken ?: ""
        with(sharedPref.edit()) {
            putString("AUTH_TOKEN", encryptedToken)
            apply()
        }
    }

    /**
     * Any extension not listed maps to "file".
     */
    private fun getMimeType(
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
     * Auth and socket are both OFFLINE gives OFFLINE, and both ONLINE gives ONLINE. Exactly one
     * ONLINE gives LOADING. Anything else, including unset values or LOADING with OFFLINE, gives
     * OFFLINE.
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

    private val client: RocketChatClient

    init {
        setAuthenticationState(UserConnectionState.OFFLINE)
        // The URL is corrected first so that the certificate client and restUrl use the same
        // address.
        serverUrl = serverUrl.setCorrectedHttpsUrl()
        val okHttpClient = getSelfSignedOkHttpClient(serverUrl, getCertificatePathForChats().toString())
        client = createRocketChatClient {
            httpClient = okHttpClient
            restUrl = serverUrl
            platformLogger = initLogger(TAG)
        }
        // Socket state changes from the client arrive on this channel and are consumed by
        // connectWebSocketToChatServer.
        client.addStateChannel(socketStateChannel)
    }

    private fun initLogger(tag: String) = object : PlatformLogger {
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

    private fun setAuthenticationState(state: UserConnectionState) {
        // LiveData.value may only be set on the main thread, hence the launch on the main scope.
        ScopeModule.mainScope.launch {
            authenticationStateLiveData.value = state
            showChatServerConnection()
        }
    }

    private fun setWsConnectionState(state: UserConnectionState) {
        ScopeModule.mainScope.launch {
            wsConnectionStateLiveData.value = state
            showChatServerConnection()
        }
    }

    private fun showChatServerConnection() {
        // An unset value counts as OFFLINE, so the initial OFFLINE is never posted. Only changes
        // are posted.
        val currentState = chatSeverUserConnectionStateLiveData.value ?: UserConnectionState.OFFLINE
        val newState = getNewChatServerConnectionState()
        if (currentState != newState) {
            chatSeverUserConnectionStateLiveData.postValue(newState)
        }
    }

    fun authenticate(onSuccess: (Boolean) -> Unit) {
        // Fast path: the callback still runs on the main scope, so callers get the same threading
        // either way.
        if (authenticationStateLiveData.value == UserConnectionState.ONLINE && tokenMutableStateFlow.value != null) {
            Logger.v(TAG, "authenticate, is already authenticated")
            ScopeModule.mainScope.launch {
                onSuccess(true)
            }
            return
        }
        ScopeModule.ioScope.launch {
            // Only one login runs at a time. A caller arriving while LOADING joins the running job
            // and reports success only if a token was stored.
            if (authenticationStateLiveData.value != UserConnectionState.LOADING) {
                setAuthenticationState(UserConnectionState.LOADING)
                authenticationJob = ScopeModule.ioScope.launch {
                    try {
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
                    }
                }
            } else {
                authenticationJob?.join()
                ScopeModule.mainScope.launch {
                    onSuccess(tokenMutableStateFlow.value != null)
                }
            }
        }
    }

    fun cancelUploadFile(){
        sendingFileId = ""
        uploadJob?.cancel()
        uploadJob = null
    }

    fun connectWebSocketToChatServer(
        onSuccess: () -> Unit,
        timeout: Long = reconnectIntervalTime,
    ) {

        // Only a fully OFFLINE auth state blocks connecting. LOADING still proceeds.
        if (authenticationStateLiveData.value == UserConnectionState.OFFLINE) {
            Logger.i(TAG, "connectWebSocketToChatServer error not authenticated")
            setWsConnectionState(UserConnectionState.OFFLINE)
            showChatServerConnection()
            return
        }

        // The time budget is used up, so both states are reset to OFFLINE and login runs again.
        // After a successful login the connection restarts with the full reconnectIntervalTime
        // default.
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

        val nowTimePointer = System.currentTimeMillis()

        setWsConnectionState(UserConnectionState.LOADING)
        ScopeModule.mainScope.launch {
            client.connect(true)
            for (state in socketStateChannel) {
                when (state) {
                    is State.Connected -> {
                        setAuthenticationState(UserConnectionState.ONLINE)
                        setWsConnectionState(UserConnectionState.ONLINE)
                        ScopeModule.mainScope.launch {
                            onSuccess()
                        }
                    }

                    is State.Disconnected -> {
                        // Remaining budget is the timeout minus the time spent on this attempt.
                        // For example, a timeout of 10000 ms with a drop after 3000 ms retries
                        // with 7000 ms. Once the budget reaches zero or below, the timeout branch
                        // takes over.
                        val newTimeout = timeout + nowTimePointer - System.currentTimeMillis()
                        connectWebSocketToChatServer(onSuccess, newTimeout)
                    }

                    else -> {}
                }
            }
        }
    }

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

        val TAG = "ElphChatClient"
    }

}
