/*
 * Runs the chat client's jobs against the server object that the base class provides. Most tests
 * call online() first, then invoke ElphChatClient methods that report through callbacks. The
 * callback's value is read with await, or the server's recorded state is polled with until when a
 * method takes no callback. Each test checks both what the client hands back and what the server
 * stored, so a change on either side of a request shows up.
 */
package org.cyberix.android.app.chats

import chat.rocket.common.model.SimpleUser
import java.io.File
import org.cyberix.android.app.chats.db.model.MessageEntity
import org.cyberix.android.app.chats.util.enum_states.UserConnectionState
import org.cyberix.android.app.elph.ApplicationIpPhone
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The chat jobs through the app's ElphChatClient, against the stand-in chat server. */
@RunWith(RobolectricTestRunner::class)
@Config(application = ApplicationIpPhone::class)
class ElphChatClientJobsTest : ChatStandInBase() {
    @Test fun connectAccount() {
        online()
        assertEquals(UserConnectionState.ONLINE, chat.getConnectionState())
        assertEquals(aliceId, chat.getToken().userId)
        // The display name comes from the server's user record, while myself carries the login
        // name.
        assertEquals("Alice A", await { chat.getUserInformation(it) }.name)
        assertEquals("alice", chat.myself?.username)
        // Connecting also sets the user's presence on the server side.
        assertEquals("online", server.users[aliceId]!!["status"])
        chat.registerPushToken("fcm-1")
        // registerPushToken takes no callback, so the test polls the server's token list instead
        // of awaiting.
        until { server.pushTokens.any { it["token"] == "fcm-1" } }
    }

    @Test fun replyEditDeleteAndForward() {
        online()
        server.addMessage(roomId, "bob", "hi")
        // The new message's id is read back as the last entry the server holds.
        val hi = server.messages.last()["_id"] as String
        val repliedTo = MessageEntity(hi, roomId, "hi")
        val reply = await<chat.rocket.core.model.Message?> { chat.replyMessage(roomId, "re", repliedTo, SimpleUser(aliceId, "alice", "Alice A"), it) }!!
        // A reply is sent as a message with exactly one block, of type reply.
        assertEquals("reply", reply.blocks!!.single().type)
        assertEquals("edited", await { chat.editMessage(roomId, "edited", MessageEntity(reply.id, roomId), it) }.message)
        assertEquals(reply.id, await { chat.deleteMessage(roomId, MessageEntity(reply.id, roomId), it) }!!.id)
        val other = server.addRoom("other", "p", "alice")
        // forwardMessages reports success as a Boolean, and the forwarded copy lands in the other
        // room with the original text.
        assertTrue(await { chat.forwardMessages(roomId, other, listOf(hi), it) })
        assertEquals("hi", server.messages.last { it["rid"] == other }["msg"])
    }

    @Test fun sendAttachmentAndVoiceMessage() {
        online()
        val file = File.createTempFile("note", ".txt").apply { writeText("abc"); deleteOnExit() }
        // Only the success callback completes the await; the failure slot is an empty lambda.
        await<Unit> { done -> chat.sendFile(file, roomId, { done(Unit) }, {}) }
        assertEquals(file.name, (server.messages.last()["attachments"] as List<Map<*, *>>)[0]["title"])
        val voice = File.createTempFile("rec", ".mp4").apply { writeBytes(ByteArray(100)); deleteOnExit() }
        await<Unit> { done -> chat.sendAudioFile(context, voice.path, listOf(0.5), 2, roomId, { done(Unit) }, {}) }
        val audio = (server.messages.last()["attachments"] as List<Map<*, *>>)[0]
        // The attachment keeps the 100 written bytes as its size and audio/mp4 as its type.
        assertEquals(listOf("audio/mp4", 100), listOf(audio["audioType"], audio["size"]))
        assertTrue(audio.containsKey("meta"))
        // With a null list and 0, await's callback sits in the failure slot, and it receives null.
        assertEquals(null, await<MessageEntity?> { chat.sendAudioFile(context, voice.path, null, 0, roomId, {}, it) })
    }

    @Test fun roomInfoMembersAndSettings() {
        online()
        assertEquals(listOf("alice", "bob"), await { chat.getUsersInChatRoom(roomId, it) }.map { it.username })
        assertEquals(listOf("alice"), await { chat.getChatRoomRoles(roomId, it) }.map { it.user.username })
        // saveRoomSettings takes no callback, so the rename is polled for; the description is set
        // by the same call.
        chat.saveRoomSettings(roomId, "renamed", null, "about")
        until { server.rooms[roomId]!!["name"] == "renamed" }
        assertEquals("about", server.rooms[roomId]!!["description"])
    }

    /** A refused sign-in is reported to the caller (the reconnect path waits for it). */
    @Test fun refusedSignInIsReported() {
        // A fresh client is built with credentials the server rejects, so authenticate yields
        // false without online() having run.
        assertEquals(false, await<Boolean> { ElphChatClient("alice", "wrong", chat.serverUrl, "").authenticate(it) })
    }

}
