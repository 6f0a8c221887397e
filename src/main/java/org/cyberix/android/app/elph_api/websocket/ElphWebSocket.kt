package org.cyberix.android.app.elph_api.websocket

import okhttp3.OkHttpClient
import okhttp3.Request
import org.cyberix.android.app.websocket.SharedWebSocket

/**
 * Обёртка над веб-сокетом, которая позволяет разным сервисам использовать один WS.
 */
interface ElphWebSocket : SharedWebSocket {
    val requestCount: Long

    val serviceType: ServiceType

    /**
     * Creates a socket bound to one ServiceType from an OkHttp client and request.
     */
    interface Factory {
        fun newElphWebSocket(okHttpClient: OkHttpClient, request: Request, serviceType: ServiceType): ElphWebSocket
    }
}
