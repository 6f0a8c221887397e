/*
 * Lets any OkHttpClient build a SharedWebSocket for a request. Every call goes through one
 * file-level factory instance.
 */
package org.cyberix.android.app.websocket

import okhttp3.OkHttpClient
import okhttp3.Request

private val factory = SharedWebSocketImpl.Factory()

fun OkHttpClient.provideSharedWebSocket(
    request: Request,
    logger: WebSocketLogger? = null
): SharedWebSocket {
    return factory.newSharedWebSocket(this, request, logger)
}
