/*
 * Wraps one ApolloClient that talks to the status service over HTTPS for queries and mutations and
 * over WSS for subscriptions, both addressed from the same host string. Operations pass through
 * AuthorizationInterceptor, while the socket authenticates with a token in its connection payload;
 * webSocketReopenWhen decides reconnects using the same TokenProvider.
 */
package org.cyberix.android.app.service.status.data.api

import com.apollographql.apollo3.ApolloClient
import com.apollographql.apollo3.api.ApolloResponse
import com.apollographql.apollo3.network.okHttpClient
import com.apollographql.apollo3.network.ws.GraphQLWsProtocol

import kotlinx.coroutines.flow.Flow

import org.cyberix.android.app.certificate.getSelfSignedOkHttpClient
import org.cyberix.android.app.certificate.utils.getCertificatePathForStatusService
import org.cyberix.android.app.chats.util.setCorrectedHttpsUrl
import org.cyberix.android.app.service.common.authrozation.TokenProvider
import org.cyberix.android.app.service.common.websocket.webSocketReopenWhen
import org.cyberix.android.app.service.status.AggregateElphUserStatusQuery
import org.cyberix.android.app.service.status.ElphUserStatusChangedSubscription
import org.cyberix.android.app.service.status.RegisterOnlineMutation
import org.cyberix.android.app.service.status.util.catchErrorsAlgorithm

class StatusApi(urlWithoutProtocol: String, private val tokenProvider: TokenProvider) {

    /**
     * The connectionPayload lambda runs when a socket connects, not here, so a reconnect sends the
     * provider's current token.
     */
    private val client = ApolloClient.Builder()
        .serverUrl("https://$urlWithoutProtocol")
        .okHttpClient(
            getSelfSignedOkHttpClient(
                urlWithoutProtocol.setCorrectedHttpsUrl(),
                getCertificatePathForStatusService().toString()
            )
        )
        .webSocketServerUrl("wss://$urlWithoutProtocol")
        .wsProtocol(
            GraphQLWsProtocol.Factory(
                connectionPayload = { mapOf("token" to tokenProvider.provide()) },
                pingPayload = PING_PAYLOAD,
                pongPayload = PONG_PAYLOAD
            )
        )
        .webSocketReopenWhen(tokenProvider, catchErrorsAlgorithm("StatusAPI"))
        .addInterceptor(AuthorizationInterceptor(tokenProvider))
        .build()

    /**
     * A null number is sent as an empty list.
     */
    suspend fun getStatus(number: String?) = client
        .query(AggregateElphUserStatusQuery(listOfNotNull(number)))
        .execute()

    /**
     * Takes no variables; the request's only per-user data is the bearer header the interceptor
     * adds.
     */
    suspend fun registerActive() = client.mutation(RegisterOnlineMutation()).execute()

    /**
     * Subscribes for a single number; the flow is cold, so the subscription opens only when
     * collected, and an Unauthorized error inside it triggers a refresh and a new subscription
     * through the interceptor.
     */
    fun subscribeToStatus(number: String): Flow<ApolloResponse<ElphUserStatusChangedSubscription.Data>> =
        client.subscription(subscription = ElphUserStatusChangedSubscription(listOf(number)))
            .toFlow()

    private companion object {
        private const val PING_INTERVAL_MILLIS = 30_000L
        private val PING_PAYLOAD = mapOf("ping" to "ping")
        private val PONG_PAYLOAD = mapOf("pong" to "pong")
    }
}
