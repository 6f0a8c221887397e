package org.cyberix.android.app.teleconference

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import org.cyberix.android.app.elph_api.model.ElphApiAuthPayload
import org.cyberix.android.app.elph_api.model.ElphApiLoginPayload
import org.cyberix.android.app.elph_api.model.ElphApiSocketMessage
import org.cyberix.android.app.elph_api.model.ErrorBody
import org.cyberix.android.app.teleconference.model.info.ConferenceInfo
import org.cyberix.android.app.teleconference.model.monitoring.receiving.ConferenceId
import org.cyberix.android.app.teleconference.model.monitoring.receiving.FullTeleconferenceData
import org.cyberix.android.app.teleconference.model.monitoring.receiving.ParticipantPartialData
import org.cyberix.android.app.teleconference.model.monitoring.requesting.Monitor
import org.cyberix.android.app.teleconference.model.requesting.ActionAddCall
import org.cyberix.android.app.teleconference.model.requesting.ActionAddParticipant
import org.cyberix.android.app.teleconference.model.requesting.ActionStartConference
import org.cyberix.android.app.teleconference.model.requesting.ActionUpdateParticipant
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.conference.ConferenceServer

/**
 * The conference jobs at the protocol level: the app's request models, sent as the app frames them,
 * against the conference stand-in, and the pushed payloads read back into the app's models. Under
 * Robolectric, so its OkHttp is the sandbox's own and later Robolectric tests see a fresh one.
 */
@RunWith(RobolectricTestRunner::class)
class ConferenceProtocolTest {
    private val gson = Gson()
    private val frames = LinkedBlockingQueue<JsonObject>()
    private val server = ConferenceServer().start()
    private lateinit var ws: WebSocket
    private var requestId = 0

    @Before
    fun open() {
        server.addUser("alice", "pw", "1001", "Alice")
        server.addUser("bob", "pw", "1002", "Bob")
        val url = server.url().replace("http", "ws") + "/wss"
        ws = OkHttpClient().newWebSocket(Request.Builder().url(url).build(), object : WebSocketListener() {
            override fun onMessage(webSocket: WebSocket, text: String) {
                frames.add(JsonParser.parseString(text).asJsonObject)
            }
        })
    }

    @After
    fun close() {
        ws.close(1000, null)
        server.stop()
    }

    private fun send(action: String, payload: Any) =
        ws.send(gson.toJson(ElphApiSocketMessage(action, ++requestId, "teleconference", payload)))

    private fun next(match: (JsonObject) -> Boolean): JsonObject {
        while (true) {
            val frame = frames.poll(5, TimeUnit.SECONDS) ?: throw AssertionError("no frame")
            if (match(frame)) return frame
        }
    }

    private fun reply(action: String) = next { it["action"].asString == action }

    /** The body of a pushed meeting event of this type, or of a meeting list event of this kind. */
    private fun event(type: String) = next {
        it["action"].asString == "event" && it["payload"].asJsonObject["payload"].asJsonObject["type"].asString == type
    }["payload"].asJsonObject["payload"].asJsonObject.let { it["body"] ?: it["payload"].asJsonObject[type] }

    private fun signIn() {
        send("login", ElphApiLoginPayload("alice", "pw", "default", ""))
        send("auth", ElphApiAuthPayload(reply("login")["payload"].asJsonObject["token"].asString))
        assertEquals(200, reply("auth")["status"].asInt)
    }

    private fun start(vararg numbers: String): String {
        send("meeting/start", ActionStartConference("Team", "1001", arrayListOf(*numbers)))
        return reply("meeting/start")["payload"].asJsonObject["id"].asString
    }

    @Test
    fun wrongPasswordIsRefused() {
        send("login", ElphApiLoginPayload("alice", "bad", "default", ""))
        val answer = reply("login")
        assertEquals(401, answer["status"].asInt)
        assertEquals("invalid login or password", gson.fromJson(answer["payload"], ErrorBody::class.java).error)
    }

    @Test
    fun createdConferenceIsListedWithItsParticipants() {
        signIn()
        send("meetings/subscribe", ActionAddCall("", "", ""))
        val id = start("1001", "1002")
        val listed = gson.fromJson(event("added"), Array<ConferenceInfo>::class.java).single { it.meetingId == id }
        assertEquals("Team", listed.meetingName)
        assertEquals("1001", listed.initiator)
        send("meeting/subscribe", Monitor(hashMapOf("name" to "meeting_state_event", "entity" to id), true, id))
        val full = gson.fromJson(event("full"), FullTeleconferenceData::class.java)
        assertEquals(listOf("1001", "1002"), full.numbers.map { it.number })
        assertEquals(2, full.answeredMembersCount)
    }

    @Test
    fun ownerModeratesAndStops() {
        signIn()
        val id = start("1001")
        send("meeting/subscribe", Monitor(hashMapOf("name" to "meeting_state_event", "entity" to id), true, id))
        event("full")
        send("meeting/addParticipants", ActionAddParticipant(id, "1002"))
        val added = gson.fromJson(event("full"), FullTeleconferenceData::class.java)
        assertTrue(added.numbers.any { it.number == "1002" })
        send("meeting/updateParticipant", ActionUpdateParticipant(id, "1002", "microphone", "off"))
        val muted = generateSequence { gson.fromJson(event("partial"), ParticipantPartialData::class.java) }
            .map { it.participantList.single() }.first { it.voiceStatus == "off-voice" }
        assertEquals("1002", muted.number)
        send("meeting/stop", ConferenceId(id))
        event("stop_meeting")
        assertTrue(server.meetings().isEmpty())
    }
}
