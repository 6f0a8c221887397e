/*
 * Checks data-side rules one at a time under Robolectric. Push decryption encrypts with the
 * standard javax Cipher and decrypts with the app's helper after a hex round trip of ciphertext,
 * key and IV. The shared websocket is driven against an OkHttp MockWebServer that echoes frames
 * and answers the close handshake, and a GraphQL stub serves presence to a real Apollo client.
 * Other tests hammer the websocket pool from several threads, count the finally callback of
 * network-aware calls, and trace how status mapping and call duration reach their results.
 */
package org.cyberix.android.app.service

import com.apollographql.apollo3.ApolloClient
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.ProcessLifecycleOwner
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import kotlinx.datetime.Instant
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okhttp3.ResponseBody.Companion.toResponseBody
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.cyberix.android.app.elph.receiver.reachability.ConnectivityNetworkObserver
import org.cyberix.android.app.elph_api.websocket.ElphWebSocketPool
import org.cyberix.android.app.elph_api.websocket.ServiceType
import org.cyberix.android.app.service.call_history.domain.entity.CallHistoryItem
import org.cyberix.android.app.service.call_history.domain.entity.CallType
import org.cyberix.android.app.service.call_history.domain.entity.duration
import org.cyberix.android.app.service.status.AggregateElphUserStatusQuery
import org.cyberix.android.app.service.status.data.mapper.StatusMapperKt
import org.cyberix.android.app.service.status.domain.entity.UserStatus
import org.cyberix.android.app.service.status.fragment.AdditionalElphStatus
import org.cyberix.android.app.service.status.fragment.ElphStatus
import org.cyberix.android.app.service.status.type.ElphUserStatusEnum
import org.cyberix.android.app.utils.encrypt.AESEncrypt
import org.cyberix.android.app.utils.queue.coroutines.LaunchNetworkAwareApiCall
import org.cyberix.android.app.websocket.WebSocketMessage
import org.cyberix.android.app.websocket.WebSocketState
import org.cyberix.android.app.websocket.provideSharedWebSocket
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import retrofit2.Response
import stubs.graphql.GraphQlStub
import kotlin.time.Duration.Companion.seconds

/** Data-side rules of the services: push decryption, the shared websocket, presence documents, durations. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ServicesDataTest {

    @Test
    fun encryptedPushDecryptsWithStoredKeyAndIv() {
        val key = AESEncrypt.generateKey(AESEncrypt.AES_KEY_SIZE)
        val iv = AESEncrypt.generateIv()
        // Encrypting with Cipher directly rather than through AESEncrypt means decrypt is checked
        // against the standard library, not against its own counterpart.
        val sealed = Cipher.getInstance(AESEncrypt.DEFAULT_AES_ALGORITHM).run {
            init(Cipher.ENCRYPT_MODE, key, iv)
            // Kotlin's toByteArray encodes UTF-8, matching the text compared at the end.
            doFinal("{\"msg\":\"hi\"}".toByteArray())
        }
        // The push carries hex text; the stored entity holds the hex key and IV
        val text = AESEncrypt.decrypt(
            AESEncrypt.DEFAULT_AES_ALGORITHM,
            AESEncrypt.hexStringToByteArray(AESEncrypt.bytesToHex(sealed)),
            SecretKeySpec(AESEncrypt.hexStringToByteArray(AESEncrypt.bytesToHex(key.encoded)), "AES"),
            IvParameterSpec(AESEncrypt.hexStringToByteArray(AESEncrypt.bytesToHex(iv.iv))),
        )
        // Equal text shows that the hex encode and decode of ciphertext, key and IV lose nothing.
        assertEquals("{\"msg\":\"hi\"}", text)
    }

    @Test
    fun sharedWebSocketCarriesFramesBothWays() = runBlocking {
        val server = MockWebServer()
        // The server side echoes each text frame with an "echo " prefix and replies to a close by
        // closing with the same code, so the client can reach the Closed state.
        server.enqueue(MockResponse().withWebSocketUpgrade(object : WebSocketListener() {
            override fun onMessage(webSocket: WebSocket, text: String) {
                webSocket.send("echo $text")
            }
            override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
                webSocket.close(code, null)
            }
        }))
        val socket = OkHttpClient().provideSharedWebSocket(Request.Builder().url(server.url("/wss")).build())
        // Collection of the first frame starts before anything is sent.
        val reply = async { socket.subscribe().first() }
        // Sending only once a subscriber is counted keeps the echo from arriving while nobody
        // collects it.
        withTimeout(5_000) { while (socket.subscriptionCount.value == 0) delay(10) }
        socket.send(WebSocketMessage.StringMessage("ping"))
        assertEquals(WebSocketMessage.StringMessage("echo ping"), withTimeout(5_000) { reply.await() })
        // Code 1000 is a normal closure; the state wait below relies on the server's answering
        // close.
        socket.close(1000, "done")
        withTimeout(5_000) { socket.state.first { it is WebSocketState.Closed } }
        server.shutdown()
    }

    @Test
    fun webSocketPoolTakesRemovalsFromSeveralThreadsAtOnce() = runBlocking {
        val pool = ElphWebSocketPool()
        // The key is never added, and four coroutines on the Default pool each remove it 20,000
        // times, 80,000 calls in all; the test passes if none throws.
        val key = ElphWebSocketPool.Key(Request.Builder().url("http://localhost/wss").build(), ServiceType.CALL)
        (1..4).map { async(Dispatchers.Default) { repeat(20_000) { pool.removeWebSocket(key) } } }.awaitAll()
        // JUnit 4 needs a void test method, so the block ends in Unit instead of the List that
        // awaitAll returns.
        Unit
    }

    @Test
    fun networkAwareCallEndsWithOnFinallyOnSuccessErrorStatusAndOffline() {
        var finished = 0
        // Only the fourth lambda does anything: it counts finishes. Unconfined starts each call in
        // the calling thread, which lets the count be checked straight after the three calls.
        fun call(response: Response<String>) = LaunchNetworkAwareApiCall(null, CoroutineScope(Dispatchers.Unconfined),
            EmptyCoroutineContext, CoroutineStart.DEFAULT, {}, {}, {}, { finished++ },
            ProcessLifecycleOwner.get(), object : LifecycleObserver {}) { response }.execute()
        call(Response.success("ok"))
        call(Response.error(500, "no".toResponseBody()))
        // networkAvailability is a shared static value; the finally puts it back so later tests
        // see the network as available.
        ConnectivityNetworkObserver.networkAvailability.value = false
        try { call(Response.success("ok")) } finally { ConnectivityNetworkObserver.networkAvailability.value = true }
        // Three finishes: a success, an HTTP 500 error and the offline attempt.
        assertEquals(3, finished)
    }

    @Test
    fun presenceQueryReadsTheUsersStatus() = runBlocking {
        val stub = GraphQlStub()
        stub.start()
        stub.addUser("tok", "1001")
        stub.status.setStatus("1002", "DND", null, "busy", null)
        // The bearer token matches the one registered for user 1001 above.
        val client = ApolloClient.Builder().serverUrl(stub.url() + GraphQlStub.STATUS_PATH)
            .addHttpHeader("Authorization", "Bearer tok").build()
        // dataAssertNoErrors throws if the response carries errors; 1003 has no status set in the
        // stub.
        val statuses = client.query(AggregateElphUserStatusQuery(listOf("1002", "1003"))).execute()
            .dataAssertNoErrors.aggregateElphUserStatuses.map { it.elphStatus }
        // Results come in the order asked, and the user without a set status reads as OFFLINE.
        assertEquals(listOf(ElphUserStatusEnum.DND, ElphUserStatusEnum.OFFLINE), statuses.map { it.status })
        assertEquals("busy", statuses[0].additionalStatus.additionalElphStatus.text)
        stub.stop()
    }

    @Test
    fun presenceTheAppDoesNotKnowReadsAsOffline() {
        // Apollo reads a status value missing from the app's schema as UNKNOWN__
        val status = ElphStatus(ElphUserStatusEnum.safeValueOf("AWAY"),
            ElphStatus.AdditionalStatus("ElphUserAdditionalStatus", AdditionalElphStatus(null, null, null)), Instant.fromEpochSeconds(0), "1002")
        // The mapper turns that UNKNOWN__ value into OFFLINE rather than failing.
        assertEquals(UserStatus.OFFLINE, StatusMapperKt.toInAppStatus(status).userStatus)
    }

    @Test
    fun callDurationCountsFromAnswerOtherwiseFromStart() {
        val start = Instant.fromEpochSeconds(100)
        val call = CallHistoryItem.Call(
            id = CallHistoryItem.ID(CallHistoryItem.Type.CALL, "1"), number = "1002", name = null,
            type = CallType.INCOMING, startTime = start, answerTime = Instant.fromEpochSeconds(110),
            releaseTime = Instant.fromEpochSeconds(160), dump = null,
        )
        // Answered: release 160 minus answer 110 gives 50 s.
        assertEquals(50.seconds, call.duration)
        // Without an answer time: release 160 minus start 100 gives 60 s.
        assertEquals(60.seconds, call.copy(answerTime = null).duration)
    }
}
