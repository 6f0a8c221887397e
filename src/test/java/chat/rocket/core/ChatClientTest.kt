package chat.rocket.core

import chat.rocket.common.RocketChatApiException
import chat.rocket.common.RocketChatAuthException
import chat.rocket.common.RocketChatNetworkErrorException
import chat.rocket.common.model.RoomType
import chat.rocket.common.model.UserStatus
import chat.rocket.core.internal.UploadProgressCallback
import chat.rocket.core.internal.model.EncryptionV2
import chat.rocket.core.internal.realtime.*
import chat.rocket.core.internal.realtime.socket.connect
import chat.rocket.core.internal.realtime.socket.disconnect
import chat.rocket.core.internal.realtime.socket.model.State
import chat.rocket.core.internal.rest.*
import chat.rocket.core.model.MessageType
import chat.rocket.core.model.messages
import java.io.File
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.junit.Assert.*
import org.junit.Test
import stubs.chat.ChatServer

/** The chat client's calls, each against the stand-in chat server. */
class ChatClientTest {
    private val server = ChatServer()
    private val aliceId = server.addUser("alice", "pw", "Alice A")
    private val bobId = server.addUser("bob", "pw2", "Bob B")
    private val roomId = server.addRoom("team", "p", "alice", "bob")
    private val url = server.start()
    private val alice = createRocketChatClient { restUrl = url }
    private val bob = createRocketChatClient { restUrl = url }
    private val ready = Channel<String>(Channel.UNLIMITED)
    private val onReady = { ok: Boolean, id: String -> if (ok) ready.trySend(id); Unit }
    private val group = RoomType.PrivateGroup()

    @After fun stop() { alice.disconnect(); bob.disconnect(); server.stop() }

    private suspend fun <T> Channel<T>.next(match: (T) -> Boolean = { true }): T =
        withTimeout(5000) { var x = receive(); while (!match(x)) x = receive(); x }

    /** Connects the websocket and waits for the login and [subs] confirmed subscriptions; gives the states passed. */
    private suspend fun online(client: RocketChatClient, subs: Int = 0): List<State> {
        val states = Channel<State>(Channel.UNLIMITED).also { client.addStateChannel(it) }
        client.connect(false)
        val seen = mutableListOf(states.next())
        while (seen.last() != State.AUTHENTICATED) seen += states.next()
        repeat(subs) { ready.next() }
        return seen
    }

    private fun <T> assertFails(type: Class<out Throwable>, call: suspend () -> T) =
        assertThrows(type) { runBlocking { call() } }

    @Test fun connectAccount() = runBlocking<Unit> {
        assertFails(RocketChatAuthException::class.java) { alice.login("alice", "bad") }
        val token = alice.login("alice", "pw", "example.org")
        assertEquals(aliceId, token.userId)
        assertEquals(token, alice.tokenRepository.get(url))
        assertEquals("6.0.0", alice.serverInfo().version)
        alice.subscribeUserPresence(arrayOf(bobId), onReady)
        assertEquals(listOf(State.CONNECTING, State.AUTHENTICATING, State.AUTHENTICATED), online(alice, 1))
        val me = alice.me()
        assertEquals(listOf("alice", "Alice A", "online"), listOf(me.username, me.name, me.status.toString()))
        bob.login("bob", "pw2"); online(bob)
        assertEquals(bobId, alice.directRoomStatusChannel.next().first)
        bob.disconnect()
        assertTrue(alice.directRoomStatusChannel.next().second is UserStatus.Offline)
        alice.registerPushToken("fcm-1")
        assertEquals("fcm-1", server.pushTokens.last()["token"])
        assertEquals(aliceId, alice.registerPushToken("fcm-2", EncryptionV2("pub", "k1")).userId)
        assertEquals(mapOf("key" to "pub", "keyId" to "k1", "method" to "RSA"), server.pushTokens.last()["encryption"])
        alice.disconnect()
        assertEquals(State.DISCONNECTED, alice.state)
    }

    @Test fun loginErrors() = runBlocking<Unit> {
        assertFails(RocketChatAuthException::class.java) { alice.me() }
        alice.login("alice", "pw")
        assertFails(RocketChatApiException::class.java) { alice.messages("nope", group, 0, 10) }
        alice.tokenRepository.save(url, alice.tokenRepository.get(url)!!.copy(authToken = "revoked"))
        val states = Channel<State>(Channel.UNLIMITED).also { alice.addStateChannel(it) }
        alice.connect(false)
        states.next { it == State.DISCONNECTED }
        server.stop()
        assertFails(RocketChatNetworkErrorException::class.java) { alice.serverInfo() }
    }

    @Test fun sendAndReadMessages() = runBlocking<Unit> {
        alice.login("alice", "pw"); bob.login("bob", "pw2")
        alice.subscribeRoomMessages(roomId, onReady)
        alice.subscribeTypingStatus(roomId, onReady)
        alice.subscribeUserActivity(roomId, onReady)
        alice.subscribeReadmarkChanged(onReady)
        alice.subscribeRooms(onReady)
        online(alice, 6); online(bob)
        assertEquals("hi :smile:", bob.sendMessage("m1", roomId, "hi :smile:").message)
        val got = alice.messagesChannel.next()
        assertEquals(listOf("m1", "hi :smile:", "bob"), listOf(got.id, got.message, got.sender?.username))
        assertEquals(roomId, alice.roomsChannel.next().data.id)
        assertEquals(1L, alice.subscriptionsChannel.next { it.data.roomId == roomId }.data.unread)
        bob.setTypingStatus(roomId, "bob", true)
        assertEquals("bob" to true, alice.typingStatusChannel.next())
        assertEquals(bobId, alice.userActivityChannel.next().userId)
        server.addMessage(roomId, "bob", "second")
        val room = alice.chatRooms().update.single()
        assertEquals(listOf("second", 2L, true), listOf(room.lastMessage?.message, room.unread, room.alert))
        val page = room.messages(count = 1)
        assertEquals(listOf(2L, "second"), listOf(page.total, page.result.single().message))
        alice.markAsRead(roomId)
        assertEquals(roomId, alice.readmarkChannel.next().roomId)
        assertEquals(0L, alice.chatRooms().update.single().unread)
    }

    @Test fun roomListSearchPinAndCreate() = runBlocking<Unit> {
        alice.login("alice", "pw")
        val since = System.currentTimeMillis() + 1000
        assertEquals(listOf("team"), alice.getChatRooms(0, 10, true, true, null).update.map { it.name })
        assertEquals(emptyList<String>(), alice.getChatRooms(0, 10, true, true, since).update.map { it.name })
        assertTrue(alice.chatRooms(isSavedRoom = true).update.any { it.name == "saved" })
        val found = alice.spotlightPaginated(0, 100, "bo")
        assertEquals(listOf("bob"), found.users.selection.map { it.username })
        assertEquals(listOf("team"), alice.spotlightPaginated(0, 100, "tea").roomsPaginated.selection.map { it.name })
        alice.pinRoom(roomId)
        assertEquals(true, alice.chatRooms().update.single { it.id == roomId }.favorite)
        alice.unpinRoom(roomId)
        assertEquals(false, alice.chatRooms().update.single { it.id == roomId }.favorite)
        val dm = alice.createDirectMessage("bob")
        assertEquals(listOf("alice", "bob"), dm.usernames)
        assertEquals(dm.id, alice.createDirectMessage("bob").id)
        val created = alice.createChannel(group, "new", listOf("bob"), false)
        assertEquals(listOf("alice", "bob"), created.usernames)
        val call = alice.provideTeleconferenceChat("meet-1")
        assertTrue(call.type is RoomType.TeleconferenceChat)
        assertEquals(call.id, alice.provideTeleconferenceChat("meet-1").id)
        assertTrue(alice.attachWebRTCCall("call-1"))
    }

    @Test fun replyEditDeleteForwardReactAndViewers() = runBlocking<Unit> {
        alice.login("alice", "pw"); bob.login("bob", "pw2")
        alice.subscribeRoomMessages(roomId, onReady)
        alice.subscribeDeleteMessageInRoom(roomId, onReady)
        online(alice, 2)
        val hi = bob.sendMessage("m1", roomId, "hi")
        val reply = alice.replyMessage("m2", roomId, "re", hi)
        assertEquals(listOf("reply", "hi"), reply.blocks!!.single().let { listOf(it.type, it.fields?.message) })
        assertEquals("m1", alice.replyMessage("m3", roomId, "re2", "m1").blocks!!.single().fields?.id)
        assertEquals("edited", alice.updateMessage(roomId, "m2", "edited").message)
        assertFails(RocketChatApiException::class.java) { bob.updateMessage(roomId, "m2", "not mine") }
        alice.toggleReaction("m1", ":+1:", roomId)
        assertEquals(listOf("alice"), alice.messagesChannel.next { it.reactions != null }.reactions!![":+1:"])
        alice.markAsRead(roomId)
        assertEquals(listOf("alice"), bob.getMessageViewers("m1", 100, 0).selection.map { it.user.username })
        assertEquals("m3", alice.deleteMessage(roomId, "m3", false).id)
        assertEquals("m3", alice.deleteMessageChannel.next())
        assertEquals(listOf("m3"), alice.getDeletedMessagesFromChatRoom(roomId, 0).removed!!.map { it.id })
        val to = alice.createChannel(group, "other", null, false)
        alice.forwardMessages(roomId, to.id, listOf("m1"))
        val forwarded = alice.messages(to.id, group, 0, 5).result.single()
        assertEquals(listOf("hi", "bob", "forward"), listOf(forwarded.message, forwarded.forwardedFrom?.username, forwarded.blocks!![0].type))
    }

    @Test fun sendFilesVoiceAndAvatar() = runBlocking<Unit> {
        val token = alice.login("alice", "pw")
        alice.subscribeUserData(aliceId, onReady)
        online(alice, 1)
        var sent = 0L
        val progress = object : UploadProgressCallback { override fun onProgressUpdate(bytesUploaded: Long, contentLength: Long) { sent = bytesUploaded } }
        val doc = alice.uploadFile(roomId, "a.txt", "text/plain", "caption", "", progress) { "abc".byteInputStream() }
        assertEquals(listOf("caption", "a.txt", 3L), listOf(doc.message, doc.attachments!![0].title, doc.attachments!![0].size))
        assertEquals(3L, sent)
        val file = File.createTempFile("pic", ".png").apply { writeBytes(ByteArray(20000) { it.toByte() }); deleteOnExit() }
        val image = alice.uploadFile(roomId, file, "image/png", description = "").attachments!!.single()
        assertEquals(image.titleLink, image.imageUrl)
        val voice = alice.uploadAudioFile(roomId, listOf(0.1, 0.5), 3, file, "audio/mp4", null).attachments!!.single()
        assertEquals(listOf(0.1, 0.5), voice.meta!!.waveform!!.waveAmplituda)
        fun get(path: String) = OkHttpClient().newCall(Request.Builder().url(url + path)
            .header("X-Auth-Token", token.authToken).header("X-User-Id", token.userId).build()).execute().use { it.body!!.bytes() }
        assertArrayEquals(file.readBytes(), get(image.titleLink!!))
        assertTrue(alice.setAvatar("me.png", "image/png") { "png".byteInputStream() })
        assertEquals(alice.me().avatarETag, alice.userAvatarChannel.next())
        assertEquals("png", get("/avatar/alice").decodeToString())
    }

    @Test fun membersRolesAndLeaving() = runBlocking<Unit> {
        alice.login("alice", "pw"); bob.login("bob", "pw2")
        bob.subscribeRemovedRooms(bobId, onReady)
        online(bob, 1)
        assertEquals(listOf("alice"), alice.chatRoomRoles(group, roomId).map { it.user.username })
        assertEquals(2L, alice.getMembers(roomId, group, 0, 100).total)
        assertTrue(alice.kick(roomId, group, bobId))
        assertEquals(roomId, bob.removedRoomMetaDataChannel.next().roomId)
        assertEquals(MessageType.UserRemoved::class, alice.messages(roomId, group, 0, 1).result[0].type!!::class)
        alice.invite(roomId, group, bobId)
        alice.addOwner(roomId, group, bobId)
        assertEquals(setOf("alice", "bob"), alice.chatRoomRoles(group, roomId).map { it.user.username }.toSet())
        alice.removeOwner(roomId, group, bobId)
        val open = alice.createChannel(RoomType.Channel(), "open", null, false)
        assertTrue(bob.joinChat(open.id))
        val left = Channel<Boolean>(2)
        bob.leaveChatRoom(roomId) { left.trySend(it) }
        assertTrue(left.next())
        bob.chatRooms().let { assertEquals(listOf("open"), it.update.map { r -> r.name }); assertTrue(it.removed.any { r -> r.id == roomId }) }
        online(alice)
        alice.removeChatRoom(open.id) { left.trySend(it) }
        assertTrue(left.next())
        assertFails(RocketChatApiException::class.java) { alice.getMembers(open.id, RoomType.Channel(), 0, 10) }
    }
}
