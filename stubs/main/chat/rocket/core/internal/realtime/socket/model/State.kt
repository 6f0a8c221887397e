// Stand-in for the chat client library's websocket state models (the library is not served); not the real thing.
package chat.rocket.core.internal.realtime.socket.model

import chat.rocket.core.internal.ReflectiveJsonAdapter
import com.squareup.moshi.Moshi

/** Websocket state; two states are equal when they are of the same kind. */
sealed class State {
    class Created : State()
    class Connecting : State()
    class Authenticating : State()
    class Connected : State()
    class Disconnected : State()
    override fun equals(other: Any?) = other?.javaClass == javaClass
    override fun hashCode() = javaClass.hashCode()
    override fun toString(): String = javaClass.simpleName

    companion object {
        val CONNECTING: State = Connecting()
        val AUTHENTICATING: State = Authenticating()
        val AUTHENTICATED: State = Connected()
        val DISCONNECTED: State = Disconnected()
    }
}

/** What happened to the item of a stream event. */
sealed class Type {
    object Inserted : Type()
    object Updated : Type()
    object Removed : Type()
}

data class StreamMessage<T>(val type: Type, val data: T)

/** The session token the server answers a websocket login with. */
data class SocketToken(val id: String, val token: String)

class KotshiSocketTokenJsonAdapter(moshi: Moshi) : ReflectiveJsonAdapter<SocketToken>(SocketToken::class.java, moshi)
