// Stand-in for the chat client library's websocket message model (the library is not served); not the real thing.
package chat.rocket.core.internal.realtime.socket.message.model

import chat.rocket.core.internal.ReflectiveJsonAdapter
import com.squareup.moshi.Json
import com.squareup.moshi.Moshi

/** One DDP frame from the server: connected, ping, result, ready, nosub, changed... */
data class SocketMessage(
    @Json(name = "msg") val type: String? = null, val id: String? = null, val collection: String? = null,
    val fields: Map<String, Any?>? = null, val result: Any? = null, val error: Map<String, Any?>? = null,
    val subs: List<String>? = null
)

class KotshiSocketMessageJsonAdapter(moshi: Moshi) : ReflectiveJsonAdapter<SocketMessage>(SocketMessage::class.java, moshi)
