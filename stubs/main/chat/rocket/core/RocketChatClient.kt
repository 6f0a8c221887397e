// Stand-in for the chat client library's client object (the library is not served); not the real thing.
// Talks to the chat server over HTTP (see internal/rest) and a DDP-style websocket (see internal/realtime).
package chat.rocket.core

import chat.rocket.common.model.CommonJsonAdapterFactory
import chat.rocket.common.model.StringValueJsonAdapter
import chat.rocket.common.model.Token
import chat.rocket.common.model.UserStatus
import chat.rocket.common.util.Logger
import chat.rocket.common.util.PlatformLogger
import chat.rocket.core.internal.KotshiCoreJsonAdapterFactory
import chat.rocket.core.internal.model.Subscription
import chat.rocket.core.internal.realtime.socket.Socket
import chat.rocket.core.internal.realtime.socket.model.State
import chat.rocket.core.internal.realtime.socket.model.StreamMessage
import chat.rocket.core.model.ChangedRooms
import chat.rocket.core.model.Message
import chat.rocket.core.model.MessageType
import chat.rocket.core.model.Reactions
import chat.rocket.core.model.Readmark
import chat.rocket.core.model.RemovedRoomMetaData
import chat.rocket.core.model.Room
import chat.rocket.core.model.UserActivity
import chat.rocket.core.model.messageTypeOf
import com.squareup.moshi.FromJson
import com.squareup.moshi.Moshi
import com.squareup.moshi.ToJson
import com.squareup.moshi.Types
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
import okhttp3.OkHttpClient

interface TokenRepository {
    fun get(url: String): Token?
    fun save(url: String, token: Token)
}

class RocketChatClient private constructor(builder: Builder) {
    val httpClient: OkHttpClient = builder.httpClient
    val restUrl: String = builder.restUrl.trimEnd('/')
    val userAgent: String = builder.userAgent
    val tokenRepository: TokenRepository = builder.tokenRepository
    val websocketUrl: String = builder.websocketUrl ?: (restUrl.replaceFirst("http", "ws") + "/websocket")
    val logger = Logger(builder.platformLogger, restUrl)
    val moshi: Moshi = Moshi.Builder().add(KotshiCoreJsonAdapterFactory.INSTANCE).add(CommonJsonAdapterFactory).add(ReactionsJson)
        .add { type, _, _ -> if (MessageType::class.java.isAssignableFrom(Types.getRawType(type))) StringValueJsonAdapter(::messageTypeOf) else null }
        .add(KotlinJsonAdapterFactory()).build()

    private val stateChannels = CopyOnWriteArrayList<Channel<State>>()
    private val stateQueue = Channel<State>(Channel.UNLIMITED)
    /** The websocket's state; each change is passed on, in order, to every channel added with [addStateChannel]. */
    var state: State = State.Disconnected()
        internal set(value) {
            if (value != field) stateQueue.trySend(value)
            field = value
        }

    init {
        CoroutineScope(Dispatchers.IO).launch { for (s in stateQueue) stateChannels.forEach { it.send(s) } }
    }

    fun addStateChannel(channel: Channel<State>) { stateChannels.add(channel) }

    internal val socket = Socket(this)

    val messagesChannel = Channel<Message>(Channel.UNLIMITED)
    /** Username and whether that user is typing. */
    val typingStatusChannel = Channel<Pair<String, Boolean>>(Channel.UNLIMITED)
    val subscriptionsChannel = Channel<StreamMessage<Subscription>>(Channel.UNLIMITED)
    val roomsChannel = Channel<StreamMessage<Room>>(Channel.UNLIMITED)
    val insertedRoomChannel = Channel<Room>(Channel.UNLIMITED)
    val changedRoomsChannel = Channel<ChangedRooms>(Channel.UNLIMITED)
    val readmarkChannel = Channel<Readmark>(Channel.UNLIMITED)
    /** Ids of messages deleted in a subscribed room. */
    val deleteMessageChannel = Channel<String>(Channel.UNLIMITED)
    val removedRoomMetaDataChannel = Channel<RemovedRoomMetaData>(Channel.UNLIMITED)
    val userActivityChannel = Channel<UserActivity>(Channel.UNLIMITED)
    /** New avatar tags of the signed-in user. */
    val userAvatarChannel = Channel<String>(Channel.UNLIMITED)
    /** Status changes of the signed-in user. */
    val userStatusChannel = Channel<UserStatus>(Channel.UNLIMITED)
    /** User id and new status of the users passed to subscribeUserPresence. */
    val directRoomStatusChannel = Channel<Pair<String, UserStatus>>(Channel.UNLIMITED)

    class Builder {
        var httpClient: OkHttpClient = OkHttpClient()
        var restUrl: String = ""
        var userAgent: String = "Chat Client"
        var websocketUrl: String? = null
        var platformLogger: PlatformLogger? = null
        var tokenRepository: TokenRepository = object : TokenRepository {
            private val tokens = HashMap<String, Token>()
            override fun get(url: String) = tokens[url]
            override fun save(url: String, token: Token) { tokens[url] = token }
        }

        @JvmName("httpClient") fun setHttpClient(value: OkHttpClient) = apply { httpClient = value }
        @JvmName("restUrl") fun setRestUrl(value: String) = apply { restUrl = value }
        @JvmName("userAgent") fun setUserAgent(value: String) = apply { userAgent = value }
        @JvmName("tokenRepository") fun setTokenRepository(value: TokenRepository) = apply { tokenRepository = value }
        @JvmName("platformLogger") fun setPlatformLogger(value: PlatformLogger) = apply { platformLogger = value }
        fun build() = RocketChatClient(this)
    }

    companion object {
        fun create(init: Builder.() -> Unit) = Builder().apply(init).build()
    }
}

fun createRocketChatClient(init: RocketChatClient.Builder.() -> Unit) = RocketChatClient.create(init)

internal object ReactionsJson {
    @FromJson fun fromJson(map: Map<String, List<String>>) = Reactions().apply { putAll(map) }
    @ToJson fun toJson(reactions: Reactions): Map<String, List<String>> = reactions
}
