/*
 * Builds an OkHttpClient that always logs through an interceptor whose level comes from Logger.
 * When ElphCertificateTrust returns an SSL context and trust managers for the URL and certificate
 * path, the client uses them for TLS; otherwise it keeps OkHttp's default trust. Ping frames are
 * opt-in.
 */
package org.cyberix.android.app.certificate

import java.util.concurrent.TimeUnit

import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.X509TrustManager

import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

import org.cyberix.android.app.logging.Logger

const val DEFAULT_PING_INTERVAL_IN_SECONDS = 30L

fun getSelfSignedOkHttpClient(
    formattedUrl: String,
    certificatePath: String = "",
    enablePing: Boolean = false
): OkHttpClient {
    val trustManagerAndSaslContext = ElphCertificateTrust.getElphSignedSslFactoryAndTrustManager(
        formattedUrl,
        certificatePath
    )
    val loggingInterceptor = HttpLoggingInterceptor().apply {
        level = Logger.interceptorLevel
    }

    // The helper may return null, which leads to the fallback builder below.
    val builder = trustManagerAndSaslContext?.let {
        val socketFactory: SSLSocketFactory = it.first.socketFactory
        // Only the first trust manager is used, cast to X509TrustManager so it can be paired with
        // the socket factory.
        val trustManager = it.second[0] as X509TrustManager
        OkHttpClient.Builder().apply {
            interceptors().add(loggingInterceptor)
            sslSocketFactory(socketFactory, trustManager)
        }
    } ?: OkHttpClient.Builder().apply {
        interceptors().add(loggingInterceptor)
    }

    // With ping enabled, every connection is pinged every 30 seconds.
    if (enablePing) {
        builder.pingInterval(DEFAULT_PING_INTERVAL_IN_SECONDS, TimeUnit.SECONDS)
    }
    return builder.build()
}
