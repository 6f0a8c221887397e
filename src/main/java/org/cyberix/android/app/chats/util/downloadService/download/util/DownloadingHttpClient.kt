/*
 * Builds the OkHttpClient and the Request used to fetch a message's attachment.
 * createDownloadClient reads the chat server from shared preferences and passes it, with the
 * payload's server URL, to ElphCertificateTrust to get an SSL context and trust managers. It also
 * adds a network interceptor that wraps each response body in ProgressResponseBody, so reading the
 * body reports to progressListener. createDownloadFileRequest picks the attachment and builds an
 * authenticated request for it, or returns null when no URL can be formed.
 */
package org.cyberix.android.app.chats.util.downloadService.download.util

import android.content.Context

import javax.net.ssl.SSLContext
import javax.net.ssl.TrustManager
import javax.net.ssl.X509TrustManager

import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

import org.cyberix.android.app.certificate.ElphCertificateTrust
import org.cyberix.android.app.chats.db.converter.AttachmentConverter
import org.cyberix.android.app.chats.db.converter.MessagesBlockListConverter
import org.cyberix.android.app.chats.messages.payloads.MessagePayload
import org.cyberix.android.app.chats.util.ProgressResponseBody
import org.cyberix.android.app.chats.util.listeners.ProgressListener
import org.cyberix.android.app.elph.ApplicationIpPhone

fun createDownloadClient(
    payload: MessagePayload,
    progressListener: ProgressListener
): OkHttpClient {
    // When the key is absent, getString returns the empty-string default.
    val server = ApplicationIpPhone.getContext()
        .getSharedPreferences("ELPH_FILE_CERTIFICATE_PREFS", Context.MODE_PRIVATE)
        .getString("KEY_CHAT_SERVER", "")
    val sslSocketFactoryAndTrustManager: Pair<SSLContext, Array<TrustManager>>? = ElphCertificateTrust
        .getElphSignedSslFactoryAndTrustManager(payload.serverUrl, "$server")

    val builder = OkHttpClient.Builder()
    // Requires a non-null pair whose first trust manager is an X509TrustManager; otherwise the
    // `!!` or the cast throws here.
    builder.sslSocketFactory(
        sslSocketFactoryAndTrustManager!!.first.socketFactory,
        sslSocketFactoryAndTrustManager.second[0] as X509TrustManager
    )
    val interceptor: Interceptor = object : Interceptor {
        override fun intercept(chain: Interceptor.Chain): Response {
            val response: Response = chain.proceed(chain.request())
            return response.newBuilder()
                .body(ProgressResponseBody(response.body, progressListener))
                .build()
        }
    }

    // Registered as a network interceptor, so the wrapping applies to responses as they come off
    // the network, and progress is only reported as the caller consumes the body.
    builder.networkInterceptors().add(interceptor)

    return builder.build()
}

fun createDownloadFileRequest(payload: MessagePayload): Request? {
    val attachment = MessagesBlockListConverter
        .instance
        .toMessagesBlockList(payload.messageEntity.messageBlocks)
        .let {
            // A forwarded message keeps its file inside its first block, so the first attachment
            // of that block is used; every other message uses its own attachment column.
            if (it != null && it.isNotEmpty() && it[0]?.type == "forward") {
                it[0].fields?.attachments?.firstOrNull()
            } else {
                AttachmentConverter
                    .instance
                    .toAttachment(payload.messageEntity.attachment)
            }
        }

    val fileToUrl = "${payload.serverUrl}${attachment?.titleLink}"
    // Returns null when the server URL or titleLink is missing, so the concatenated string above
    // is never used in that case. The URL is the plain concatenation: server URL S and titleLink
    // /p give S/p.
    if (payload.serverUrl == null || attachment?.titleLink == null) return null

    val request: Request.Builder = Request.Builder()
    // The tag is stored under the Any::class.java key, so it can be read back with
    // request.tag(Any::class.java).
    request
        .url(fileToUrl)
        .tag(Any::class.java, "Download_file")
        .addHeader("User-agent", "Elph Android")
        .addHeader("X-Auth-Token", payload.token.authToken)
        .addHeader("X-User-Id", payload.token.userId)

    return request.build()
}
