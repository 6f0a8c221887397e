package org.cyberix.android.app.websocket

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * Every shared socket is built from a caller-supplied OkHttpClient, Request and WebSocketLogger
 * through the Factory below.
 */
interface SharedWebSocket {
    val queueSize: Long
    val subscriptionCount: StateFlow<Int>
    val state: StateFlow<WebSocketState>
    val logger: WebSocketLogger?
    val request: Request

    fun cancel()

    fun close(code: Int, reason: String): Boolean

    fun subscribe(): Flow<WebSocketMessage>

    fun send(message: WebSocketMessage): Boolean

    interface Factory {
        fun newSharedWebSocket(okHttpClient: OkHttpClient, request: Request, logger: WebSocketLogger?): SharedWebSocket
    }
}
