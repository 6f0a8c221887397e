package org.cyberix.android.app.chats

import chat.rocket.common.model.RoomType
import chat.rocket.common.model.SimpleUser
import chat.rocket.common.model.UserStatus
import chat.rocket.core.model.RoomsResult
import java.io.File
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.runBlocking
import org.cyberix.android.app.chats.db.model.MessageEntity
import org.cyberix.android.app.chats.util.enum_states.MethodResponse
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
    private fun message(id: String) = server.messages.single { it["_id"] == id }

    @Test fun connectAccount() {
        online()
        assertEquals(UserConnectionState.ONLINE, chat.getConnectionState())
        assertEquals(aliceId, chat.getToken().userId)
        assertEquals("Alice A", await { chat.getUserInformation(it) }.name)
        assertEquals("alice", chat.myself?.username)
        assertEquals("online", server.users[aliceId]!!["status"])
        chat.registerPushToken("fcm-1")
        until { server.pushTokens.any { it["token"] == "fcm-1" } }
    }

    @Test fun roomListAndPin() {
        online()
        val rooms = await<Any?> { chat.getUserChatRooms(0, 30, false, true, null, it) } as RoomsResult
        assertEquals(listOf("team"), rooms.update.map { it.name })
        await<Unit> { done -> chat.pinRoom(roomId, { done(Unit) }) }
        assertEquals(true, (await<Any?> { chat.getUserChatRooms(0, 30, false, true, null, it) } as RoomsResult).update.single().favorite)
    }

    @Test fun createDirectAndGroupRooms() = runBlocking<Unit> {
        online()
        val dm = await { chat.createDirectConversation("bob", it) }
        assertEquals(setOf(aliceId, bobId), server.rooms[dm.id]!!["uids"].let { (it as List<*>).toSet() })
        val group = chat.createChatRoom("new", arrayListOf("bob"), {})!!
        assertEquals(listOf("alice", "bob"), group.usernames)
    }

    @Test fun readConversation() = runBlocking<Unit> {
        online()
        server.addMessage(roomId, "bob", "first"); Thread.sleep(2); server.addMessage(roomId, "bob", "second")
        val got = CopyOnWriteArrayList<Any>()
        chat.loadMessagesFromRoom(roomId, RoomType.PrivateGroup(), 1, 0) { list, total -> got.add(list!!.map { it.message } to total) }
        until { got.isNotEmpty() }
        assertEquals(listOf("second") to 2L, got[0])
        assertEquals(MethodResponse.Success, await { chat.readAllMessages(roomId, it) })
    }

    @Test fun sendText() {
        online()
        val sent = await<MessageEntity> { chat.sendMessage(MessageEntity("m1", roomId, "hello"), {}, it) }
        assertTrue(sent.synced)
        assertEquals("hello", message("m1")["msg"])
    }

    @Test fun replyEditDeleteAndForward() {
        online()
        server.addMessage(roomId, "bob", "hi")
        val hi = server.messages.last()["_id"] as String
        val repliedTo = MessageEntity(hi, roomId, "hi")
        val reply = await<chat.rocket.core.model.Message?> { chat.replyMessage(roomId, "re", repliedTo, SimpleUser(aliceId, "alice", "Alice A"), it) }!!
        assertEquals("reply", reply.blocks!!.single().type)
        assertEquals("edited", await { chat.editMessage(roomId, "edited", MessageEntity(reply.id, roomId), it) }.message)
        assertEquals(reply.id, await { chat.deleteMessage(roomId, MessageEntity(reply.id, roomId), it) }!!.id)
        val other = server.addRoom("other", "p", "alice")
        assertTrue(await { chat.forwardMessages(roomId, other, listOf(hi), it) })
        assertEquals("hi", server.messages.last { it["rid"] == other }["msg"])
    }

    @Test fun reactionsAndViewers() {
        online()
        server.addMessage(roomId, "bob", "hi")
        val hi = server.messages.last()["_id"] as String
        chat.sendReaction(hi, ":+1:", roomId) {}
        until { (message(hi)["reactions"] as Map<*, *>?)?.get(":+1:") == listOf("alice") }
        await<MethodResponse> { chat.readAllMessages(roomId, it) }
        assertEquals(listOf("alice"), await { chat.getViewersOfMessage(hi, it) }!!.selection.map { it.user.username })
    }

    @Test fun sendAttachmentAndVoiceMessage() {
        online()
        val file = File.createTempFile("note", ".txt").apply { writeText("abc"); deleteOnExit() }
        await<Unit> { done -> chat.sendFile(file, roomId, { done(Unit) }, {}) }
        assertEquals(file.name, (server.messages.last()["attachments"] as List<Map<*, *>>)[0]["title"])
        val voice = File.createTempFile("rec", ".mp4").apply { writeBytes(ByteArray(100)); deleteOnExit() }
        await<Unit> { done -> chat.sendAudioFile(context, voice.path, listOf(0.5), 2, roomId, { done(Unit) }, {}) }
        val audio = (server.messages.last()["attachments"] as List<Map<*, *>>)[0]
        assertEquals(listOf("audio/mp4", 100), listOf(audio["audioType"], audio["size"]))
        assertTrue(audio.containsKey("meta"))
        assertEquals(null, await<MessageEntity?> { chat.sendAudioFile(context, voice.path, null, 0, roomId, {}, it) })
    }

    @Test fun roomInfoMembersAndSettings() {
        online()
        assertEquals(listOf("alice", "bob"), await { chat.getUsersInChatRoom(roomId, it) }.map { it.username })
        assertEquals(listOf("alice"), await { chat.getChatRoomRoles(roomId, it) }.map { it.user.username })
        chat.saveRoomSettings(roomId, "renamed", null, "about")
        until { server.rooms[roomId]!!["name"] == "renamed" }
        assertEquals("about", server.rooms[roomId]!!["description"])
    }

    @Test fun leaveOrDeleteRoom() {
        online()
        val other = server.addRoom("other", "p", "alice", "bob")
        assertTrue(await { chat.leaveChatRoom(roomId, it) })
        assertTrue(aliceId !in server.rooms[roomId]!!["uids"] as List<*>)
        assertTrue(await { chat.removeChatRoom(other, it) })
        assertTrue(other !in server.rooms)
    }

    @Test fun ownStatusAndAvatar() {
        online()
        chat.setUserStatus(UserStatus.Busy())
        until { server.users[aliceId]!!["status"] == "busy" }
        assertTrue(await<Map<String, UserStatus>> { chat.getDirectRoomsStatuses(it) }[bobId] is UserStatus.Offline)
        assertTrue(await { chat.getStatusInterlocutor("alice", it) } is UserStatus.Busy)
        assertTrue(await { chat.uploadAvatar("me.png", "image/png", { "png".byteInputStream() }, it) })
        assertTrue(server.users[aliceId]!!.containsKey("avatarETag"))
    }
}
