/*
 * Creates an ElphWebSocket for a URL. The URL is turned into a secure web socket address, and an
 * OkHttp client configured with the Elph API certificate path and a request carrying a fixed
 * User-Agent are both built from that address. Both then go, with the service type, to one static
 * pool shared by every call.
 */
package org.cyberix.android.app.elph_api.websocket;

import kotlin.jvm.internal.Intrinsics;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.cyberix.android.app.certificate.SelfSignedOkhttpClientKt;
import org.cyberix.android.app.certificate.utils.CertificatePathKt;
import org.cyberix.android.app.chats.util.StringExtensitionsKt;

public final class ElphWebSocketProviderKt {
    private static final ElphWebSocketPool pool = new ElphWebSocketPool();

    public static final ElphWebSocket provideElphWebSocket(String url, ServiceType serviceType) {
        Intrinsics.checkNotNullParameter(url, "url");
        Intrinsics.checkNotNullParameter(serviceType, "serviceType");
        // A new client and request are built on every call before the pool is consulted.
        return pool.get(provideOkHttpClient(url), provideRequest(url), serviceType);
    }

    private static final OkHttpClient provideOkHttpClient(String url) {
        return SelfSignedOkhttpClientKt.getSelfSignedOkHttpClient(toWssUrl(url), String.valueOf(CertificatePathKt.getCertificatePathForElphApi()), true);
    }

    private static final Request provideRequest(String url) {
        Request.Builder builder = new Request.Builder();
        builder.url(toWssUrl(url));
        builder.header("User-Agent", "Elph Android");
        return builder.build();
    }

    private static final String toWssUrl(String url) {
        // The client and the request both use this same address: the corrected URL with "/wss"
        // appended.
        return StringExtensitionsKt.setCorrectedWssUrl(url) + "/wss";
    }
}
