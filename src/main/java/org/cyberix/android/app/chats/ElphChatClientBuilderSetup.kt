/*
 * Configures a RocketChatClient builder with the given OkHttp client, the client's server URL as
 * the REST base, a fixed user agent, a newly created SimpleTokenRepository, and a platform logger
 * tagged with ElphChatClient.TAG.
 */
package org.cyberix.android.app.chats

import chat.rocket.core.RocketChatClient
import okhttp3.OkHttpClient
import org.cyberix.android.app.chats.repository.SimpleTokenRepository

private class ElphChatClientBuilderSetup(
    private val okHttpClient: OkHttpClient,
    private val client: ElphChatClient
) : (RocketChatClient.Builder) -> Unit {

    override fun invoke(builder: RocketChatClient.Builder) {
        builder.setHttpClient(okHttpClient)
        builder.setRestUrl(client.serverUrl)
        builder.setUserAgent("Elph Android")
        builder.setTokenRepository(SimpleTokenRepository())
        builder.setPlatformLogger(client.initLogger(ElphChatClient.TAG))
    }
}
