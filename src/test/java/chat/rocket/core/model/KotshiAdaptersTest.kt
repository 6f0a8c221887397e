/*
 * Checks the JSON adapters that the client's Moshi resolves for Token, Message, Myself and
 * Readmark. It covers round trips, skipped unknown keys, JSON null read as null, and the
 * NullPointerException raised when required properties are missing.
 */
package chat.rocket.core.model

import chat.rocket.common.model.Token
import chat.rocket.common.model.UserStatus
import chat.rocket.core.createRocketChatClient
import chat.rocket.core.model.markdown.types.MarkdownEmoji
import com.squareup.moshi.JsonAdapter
import org.junit.Assert.*
import org.junit.Test

/** The vendored Kotshi adapters, as the client's Moshi uses them. */
class KotshiAdaptersTest {
    private val moshi = createRocketChatClient { restUrl = "http://localhost" }.moshi

    private fun <T> JsonAdapter<T>.roundTrip(value: T) = fromJson(toJson(value))
    /**
     * Expects the read to throw a NullPointerException and returns its message, so a test can
     * check which property names it lists.
     */
    private fun missing(adapter: JsonAdapter<*>, json: String) = assertThrows(NullPointerException::class.java) { adapter.fromJson(json) }.message!!

    @Test fun token() {
        val adapter = moshi.adapter(Token::class.java)
        assertEquals(Token("u1", "t1"), adapter.roundTrip(Token("u1", "t1")))
        // Keys may come in any order, and the unknown key holding an array is skipped.
        assertEquals(Token("u1", "t1"), adapter.fromJson("""{"authToken":"t1","extra":[1],"userId":"u1"}"""))
        assertNull(adapter.fromJson("null"))
        // userId is present as null and authToken is absent, and the message names both.
        val error = missing(adapter, """{"userId":null}""")
        assertTrue(error, "userId" in error && "authToken" in error)
    }

    @Test fun message() {
        val adapter = moshi.adapter(Message::class.java)
        val message = adapter.fromJson("""{"_id":"m1","rid":"r1","msg":"hi :smile:","ts":1000,"u":{"_id":"u1","username":"bob"},
            "t":"uj","reactions":{":+1:":["alice"]},"attachments":[{"title":"a.png","titleLink":"/f/a.png","size":3}],"unknown":{"a":1},
            "md":[{"type":"PARAGRAPH","value":[{"type":"PLAIN_TEXT","value":"hi "},{"type":"EMOJI","value":{"type":"PLAIN_TEXT","value":"smile"},"shortCode":"smile"}]}]}""")!!
        // ts 1000 reads as the Long 1000, and u becomes the sender.
        assertEquals(listOf("m1", "r1", "hi :smile:", 1000L, "bob"), listOf(message.id, message.roomId, message.message, message.timestamp, message.sender?.username))
        // "t":"uj" reads as MessageType.UserJoined.
        assertTrue(message.type is MessageType.UserJoined)
        assertEquals(listOf("alice"), message.reactions!![":+1:"])
        assertEquals(3L, message.attachments!!.single().size)
        assertEquals("smile", (message.markdown!![0].value!![1] as MarkdownEmoji).shortCode)
        // pinned is absent from the JSON, so it takes false.
        assertEquals(false, message.pinned)
        val again = adapter.roundTrip(message)!!
        assertEquals(adapter.toJson(message), adapter.toJson(again))
        // The written JSON matches after a round trip, and the messages compare equal once type is
        // cleared, which leaves type out of the object comparison.
        assertEquals(message.copy(type = null), again.copy(type = null))
        val error = missing(adapter, """{"msg":"x"}""")
        // With only msg given, the message names at least id and roomId.
        assertTrue(error, "id" in error && "roomId" in error)
    }

    @Test fun myselfAndReadmark() {
        val myself = moshi.adapter(Myself::class.java)
        val me = myself.fromJson("""{"_id":"u1","username":"alice","status":"away","utcOffset":3,"roles":["user"],"avatarETag":"e1"}""")!!
        assertTrue(me.status is UserStatus.Away)
        // utcOffset 3 reads as the Float 3f.
        assertEquals(listOf("alice", 3f, listOf("user"), "e1"), listOf(me.username, me.utcOffset, me.roles, me.avatarETag))
        assertEquals("away", myself.roundTrip(me)!!.status.toString())
        assertTrue("id" in missing(myself, """{"username":"alice"}"""))
        val readmark = moshi.adapter(Readmark::class.java)
        // lastRead is an object with a $date key, and 5 reads into LastRead(5); ${'$'} keeps
        // Kotlin from starting a string template.
        val mark = readmark.fromJson("""{"rid":"r1","lastRead":{"${'$'}date":5}}""")!!
        assertEquals(Readmark("r1", LastRead(5)), mark)
        assertEquals(mark, readmark.roundTrip(mark))
    }
}
