/*
 * Wraps a shared web socket tagged with a service type, forwarding SharedWebSocket members to the
 * delegate except send, which also counts the messages the delegate accepted. The constructor is
 * private, so the nested factory is the only way to build one; it makes the delegate from an
 * OkHttp client and a request.
 */
package org.cyberix.android.app.elph_api.websocket

import okhttp3.OkHttpClient
import okhttp3.Request
import org.cyberix.android.app.websocket.SharedWebSocket
import org.cyberix.android.app.websocket.WebSocketMessage
import org.cyberix.android.app.websocket.provideSharedWebSocket

internal class ElphWebSocketImpl private constructor(
    private val delegate: SharedWebSocket,
    override val serviceType: ServiceType,
) : ElphWebSocket, SharedWebSocket by delegate {

    /**
     * Volatile lets requestCount reads see the latest value without locking, while increments
     * still lock because += is a read followed by a write.
     */
    @Volatile
    private var _requestCount: Long = 0

    override val requestCount: Long
        get() = _requestCount

    override fun send(message: WebSocketMessage): Boolean {
        val sent = delegate.send(message)
        // Only sends the delegate reports as accepted are counted, so a false result leaves the
        // count unchanged.
        if (sent) {
            synchronized(this) { _requestCount += 1 }
        }
        return sent
    }

    override fun toString(): String {
        // Produces text such as ElphWebSocket#1234(requestCount: 3, webSocket: <delegate's text>).
        return "ElphWebSocket#${hashCode()}".run {
            buildString {
                append(this@run)
                append('(')
                append("requestCount: $requestCount, ")
                append("webSocket: $delegate")
                append(')')
            }
        }
    }

    internal class Factory : ElphWebSocket.Factory {
        override fun newElphWebSocket(okHttpClient: OkHttpClient, request: Request, serviceType: ServiceType): ElphWebSocketImpl {
            return ElphWebSocketImpl(
                delegate = okHttpClient.provideSharedWebSocket(request),
                serviceType = serviceType,
            )
        }
    }
}
