package org.cyberix.android.app.elph_api.websocket;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.cyberix.android.app.websocket.SharedWebSocket;

/**
 * Обёртка над веб-сокетом, которая позволяет разным сервисам использовать один WS.
 */
public interface ElphWebSocket extends SharedWebSocket {
    long getRequestCount();

    ServiceType getServiceType();

    /**
     * Creates a socket bound to one ServiceType from an OkHttp client and request.
     */
    public interface Factory {
        ElphWebSocket newElphWebSocket(OkHttpClient okHttpClient, Request request,
                                       ServiceType serviceType);
    }
}
