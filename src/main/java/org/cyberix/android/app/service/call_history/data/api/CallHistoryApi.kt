/*
 * Wraps the call history service: GraphQL queries and subscriptions go through an Apollo client,
 * while the plain health and version endpoints go through a Retrofit proxy. Both share one OkHttp
 * client built from the base URL and a certificate path, so HTTP queries, WebSocket subscriptions
 * and REST calls use the same TLS setup. The token provider is read again by the authorization
 * interceptor on each request and by the connection payload on each WebSocket connection, so a
 * refreshed token is used without rebuilding the client. Queries are suspend calls returning the
 * raw Apollo response, and subscriptions are cold flows that start only when collected.
 */
package org.cyberix.android.app.service.call_history.data.api

import com.apollographql.apollo3.ApolloClient
import com.apollographql.apollo3.api.ApolloRequest
import com.apollographql.apollo3.api.ApolloResponse
import com.apollographql.apollo3.api.Operation
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.interceptor.ApolloInterceptor
import com.apollographql.apollo3.interceptor.ApolloInterceptorChain
import com.apollographql.apollo3.network.http.LoggingInterceptor
import com.apollographql.apollo3.network.okHttpClient
import com.apollographql.apollo3.network.ws.GraphQLWsProtocol
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.serialization.json.Json
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import org.cyberix.android.app.certificate.getSelfSignedOkHttpClient
import org.cyberix.android.app.certificate.utils.getCertificatePathForCallHistory
import org.cyberix.android.app.certificate.utils.getCertificatePathForStatusService
import org.cyberix.android.app.logging.Logger
import org.cyberix.android.app.service.call_history.GetCallQuery
import org.cyberix.android.app.service.call_history.GetCallsQuery
import org.cyberix.android.app.service.call_history.GetHistoryQuery
import org.cyberix.android.app.service.call_history.GetMeetingQuery
import org.cyberix.android.app.service.call_history.GetMeetingsQuery
import org.cyberix.android.app.service.call_history.GetNewCallsSubscription
import org.cyberix.android.app.service.call_history.GetNewItemsSubscription
import org.cyberix.android.app.service.call_history.GetNewMeetingsSubscription
import org.cyberix.android.app.service.call_history.data.api.dto.HealthDto
import org.cyberix.android.app.service.call_history.type.ReleaseReason
import org.cyberix.android.app.service.common.authrozation.TokenProvider
import org.cyberix.android.app.service.common.delay.exponentialDelayAlgorithm
import org.cyberix.android.app.service.common.websocket.infiniteAttemptsReopenAlgorithm
import org.cyberix.android.app.service.common.websocket.webSocketReopenWhen
import retrofit2.Retrofit
import retrofit2.converter.kotlinx.serialization.asConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory
import retrofit2.create
import retrofit2.http.GET

class CallHistoryApi(
    private val baseUrl: String,
    tokenProvider: TokenProvider,
    json: Json,
) {

    private val serverUrl: String = "https://$baseUrl/graphql"
    private val wsServerUrl: String = "wss://$baseUrl/graphql"

    /**
     * The call history certificate path is used when it is non-empty; otherwise the status service
     * path is used instead.
     */
    private val okHttpClient: OkHttpClient = getSelfSignedOkHttpClient(
        serverUrl,
        getCertificatePathForCallHistory().ifEmpty { getCertificatePathForStatusService() }
    )

    /**
     * connectionPayload is a lambda, so the token is fetched anew whenever the socket connects or
     * reopens; the logging interceptor drops lines starting with Authorization: (case-insensitive)
     * so the bearer header is kept out of the log, and the hashCode tag tells instances apart.
     */
    private val apolloClient: ApolloClient = ApolloClient.Builder()
        .httpServerUrl(serverUrl)
        .okHttpClient(okHttpClient)
        .webSocketServerUrl(wsServerUrl)
        .wsProtocol(
            GraphQLWsProtocol.Factory(
                connectionPayload = { mapOf("token" to tokenProvider.provide()) },
                pingPayload = PING_PAYLOAD,
                pongPayload = PONG_PAYLOAD,
            )
        )
        .webSocketReopenWhen(tokenProvider, infiniteAttemptsReopenAlgorithm("CallHistory") { exponentialDelayAlgorithm(it) })
        .addInterceptor(AuthorizationInterceptor(tokenProvider))
        .addHttpInterceptor(LoggingInterceptor { message ->
            if (!message.startsWith("Authorization:", ignoreCase = true)) Logger.d("CallHistory", "CallHistoryApi#${hashCode()}: $message")
        })
        .build()

    /**
     * Scalars is registered before the JSON converter so that the String result of getVersion is
     * read as raw text, while HealthDto falls through to kotlinx JSON.
     */
    private val auxiliaryApi = Retrofit.Builder()
        .addConverterFactory(ScalarsConverterFactory.create())
        .addConverterFactory(json.asConverterFactory("application/json; charset=UTF8".toMediaType()))
        .callFactory(okHttpClient)
        .baseUrl("https://$baseUrl/")
        .build()
        .create<AuxiliaryApi>()

    /**
     * Logs use the same hashCode tag as the HTTP logging lines, so a request can be matched to the
     * instance that sent it.
     */
    init {
        Logger.i("CallHistory", "CallHistoryApi#${hashCode()} created")
        Logger.i("CallHistory", "call history service base url: $baseUrl")
    }

    interface AuxiliaryApi {

        @GET("health")
        suspend fun getStatus(): HealthDto

        @GET("version")
        suspend fun getVersion(): String
    }

    /**
     * The ApolloResponse is returned as is; GraphQL errors and null data are not checked here and
     * are left to the caller.
     */
    suspend fun getCall(callId: String) = apolloClient.query(GetCallQuery(callId)).execute()

    /**
     * Optional.Absent leaves a variable out of the request, whereas Optional.Present(null) sends
     * an explicit null; the third query argument is always Absent, so callers cannot set it.
     */
    suspend fun getCalls(
        filter: Optional<String?> = Optional.Absent,
        isAnswered: Optional<Boolean?> = Optional.Absent,
        direction: Optional<String?> = Optional.Absent,
        releaseReasons: Optional<List<ReleaseReason>?> = Optional.Absent,
        limit: Optional<Int> = Optional.Absent,
        offset: Optional<Int> = Optional.Absent,
    ) = apolloClient.query(
        GetCallsQuery(filter, isAnswered, Optional.Absent, direction, releaseReasons, limit, offset)
    ).execute()

    suspend fun getHealth(): HealthDto {
        return auxiliaryApi.getStatus()
    }

    /**
     * Takes the same arguments as getCalls and also always passes Absent as the third argument,
     * but runs GetHistoryQuery.
     */
    suspend fun getHistory(
        filter: Optional<String?> = Optional.Absent,
        isAnswered: Optional<Boolean?> = Optional.Absent,
        direction: Optional<String?> = Optional.Absent,
        releaseReasons: Optional<List<ReleaseReason>?> = Optional.Absent,
        limit: Optional<Int> = Optional.Absent,
        offset: Optional<Int> = Optional.Absent,
    ) = apolloClient.query(
        GetHistoryQuery(filter, isAnswered, Optional.Absent, direction, releaseReasons, limit, offset)
    ).execute()

    suspend fun getMeeting(roomName: String) = apolloClient.query(GetMeetingQuery(roomName)).execute()

    /**
     * With all defaults, no filter, limit or offset variables are sent and the server's own
     * defaults apply.
     */
    suspend fun getMeetings(
        filter: Optional<String?> = Optional.Absent,
        limit: Optional<Int> = Optional.Absent,
        offset: Optional<Int> = Optional.Absent
    ) = apolloClient.query(GetMeetingsQuery(filter, limit, offset)).execute()

    /**
     * Each collection starts its own subscription over the WebSocket transport, and cancelling the
     * collector ends it.
     */
    fun getNewCallsFlow() =
        apolloClient.subscription(GetNewCallsSubscription()).toFlow()

    fun getNewItemsFlow() =
        apolloClient.subscription(GetNewItemsSubscription()).toFlow()

    fun getNewMeetingsFlow() =
        apolloClient.subscription(GetNewMeetingsSubscription()).toFlow()

    suspend fun getVersion(): String {
        return auxiliaryApi.getVersion()
    }

    /**
     * The ping and pong maps are sent as the payloads of the graphql-ws protocol's ping and pong
     * messages.
     */
    companion object {
        private const val UNAUTHORIZED_MESSAGE = "Unauthorized"
        private const val PING_INTERVAL_MILLIS = 30_000L
        private val PING_PAYLOAD = mapOf("ping" to "ping")
        private val PONG_PAYLOAD = mapOf("pong" to "pong")
    }

    // Adds the bearer token from the provider to every outgoing GraphQL request.
    class AuthorizationInterceptor(
        val tokenProvider: TokenProvider
    ) : ApolloInterceptor {

        /**
         * Applies to queries and subscriptions alike, since it is installed as an Apollo
         * interceptor rather than an HTTP one.
         */
        override fun <D : Operation.Data> intercept(
            request: ApolloRequest<D>,
            chain: ApolloInterceptorChain
        ): Flow<ApolloResponse<D>> {
            // Building the request inside flow means tokenProvider.provide() runs when the
            // response flow is collected, not when intercept is called, so a retried collection
            // reads the current token.
            return flow {
                val newRequest =
                    request.newBuilder().addHttpHeader("Authorization", "Bearer ${tokenProvider.provide()}").build()
                emitAll(chain.proceed(newRequest))
            }
        }
    }
}
