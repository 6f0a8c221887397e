// Stand-in for the chat client library's websocket connection (the library is not served); not the real thing.
// Speaks DDP-style JSON: connect, login by resume token, sub/unsub, method calls, ping/pong, "changed" events.
package chat.rocket.core.internal.realtime.socket

import chat.rocket.core.RocketChatClient
import chat.rocket.core.internal.realtime.dispatch
import chat.rocket.core.internal.realtime.socket.message.model.SocketMessage
import chat.rocket.core.internal.realtime.socket.model.SocketToken
import chat.rocket.core.internal.realtime.socket.model.State
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener

internal class Socket(private val client: RocketChatClient) : WebSocketListener() {
    private var webSocket: WebSocket? = null
    private val ids = AtomicInteger()
    /** Active subscriptions by id, with the stream name, its parameters and the ready callback. */
    private val subscriptions = ConcurrentHashMap<String, Triple<String, List<Any?>, (Boolean, String) -> Unit>>()
    /** Ids of the subscriptions sent over the current or last connection. */
    private val sent = ConcurrentHashMap.newKeySet<String>()
    private val calls = ConcurrentHashMap<String, (SocketMessage) -> Unit>()

    /**
     * Opens the websocket unless it is open. Subscriptions of the last connection are made again
     * only when [resubscribe]; ones asked for while disconnected are made in any case.
     * When already connected, the connection is announced again (callers wait for Connected after connect).
     */
    fun connect(resubscribe: Boolean) {
        if (webSocket != null && client.state is State.Connected) { client.state = State.Connecting(); client.state = State.Connected() }
        if (webSocket != null && client.state !is State.Disconnected) return
        if (!resubscribe) subscriptions.keys.removeAll(sent)
        sent.clear()
        client.state = State.Connecting()
        val request = Request.Builder().url(client.websocketUrl).header("User-Agent", client.userAgent).build()
        webSocket = client.httpClient.newWebSocket(request, this)
    }

    fun disconnect() {
        webSocket?.close(1000, null)
        webSocket = null
        client.state = State.Disconnected()
    }

    private fun send(frame: Map<String, Any?>) =
        webSocket?.send(client.moshi.adapter(Any::class.java).toJson(frame)) == true

    fun subscribe(name: String, params: List<Any?>, onReady: (Boolean, String) -> Unit): String {
        val id = "sub-${ids.incrementAndGet()}"
        subscriptions[id] = Triple(name, params, onReady)
        if (client.state is State.Connected) sendSub(id)
        return id
    }

    private fun sendSub(id: String) = subscriptions[id]?.let { (name, params) ->
        sent.add(id)
        send(mapOf("msg" to "sub", "id" to id, "name" to name, "params" to params))
    }

    fun unsubscribe(id: String) {
        subscriptions.remove(id)
        send(mapOf("msg" to "unsub", "id" to id))
    }

    /** Calls a server method; [onResult] gets the result frame, or one with an error when the socket is closed. */
    fun call(method: String, params: List<Any?>, onResult: (SocketMessage) -> Unit) {
        val id = "${ids.incrementAndGet()}"
        calls[id] = onResult
        if (!send(mapOf("msg" to "method", "id" to id, "method" to method, "params" to params)))
            calls.remove(id)?.invoke(SocketMessage("result", id, error = mapOf("error" to "not connected")))
    }

    override fun onOpen(webSocket: WebSocket, response: Response) {
        webSocket.send("""{"msg":"connect","version":"1","support":["1"]}""")
    }

    override fun onMessage(webSocket: WebSocket, text: String) {
        val message = client.moshi.adapter(SocketMessage::class.java).fromJson(text) ?: return
        when (message.type) {
            "connected" -> login()
            "ping" -> send(mapOf("msg" to "pong"))
            "result" -> calls.remove(message.id)?.invoke(message)
            "ready" -> message.subs?.forEach { id -> subscriptions[id]?.third?.invoke(true, id) }
            "nosub" -> subscriptions.remove(message.id)?.third?.invoke(false, message.id.orEmpty())
            "changed" -> client.dispatch(message.collection.orEmpty(), message.fields.orEmpty())
        }
    }

    private fun login() {
        val token = client.tokenRepository.get(client.restUrl)
        if (token == null) {
            client.logger.warn { "websocket login without a token" }
            return disconnect()
        }
        client.state = State.Authenticating()
        call("login", listOf(mapOf("resume" to token.authToken))) { result ->
            val session = result.result?.let { client.moshi.adapter(SocketToken::class.java).fromJsonValue(it) }
            if (result.error != null || session == null) {
                client.logger.warn { "websocket login failed: ${result.error}" }
                return@call disconnect()
            }
            client.state = State.Connected()
            subscriptions.keys.forEach(::sendSub)
        }
    }

    override fun onClosed(webSocket: WebSocket, code: Int, reason: String) = closed(webSocket, "closed $code $reason")

    override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) = closed(webSocket, "failed: $t")

    private fun closed(socket: WebSocket, why: String) {
        if (socket != webSocket) return
        client.logger.warn { "websocket $why" }
        webSocket = null
        client.state = State.Disconnected()
    }
}

fun RocketChatClient.connect(resubscribe: Boolean) = socket.connect(resubscribe)

fun RocketChatClient.disconnect() = socket.disconnect()
