package org.cyberix.android.app.chats

import android.os.Looper
import chat.rocket.core.internal.realtime.socket.disconnect
import java.util.concurrent.CopyOnWriteArrayList
import org.cyberix.android.app.chats.fragments.util.ChatRoomInfo
import org.cyberix.android.app.chats.viewmodel.MessagesViewModel
import org.cyberix.android.app.elph.ApplicationIpPhone
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.chat.ChatServer

/** The chat screen jobs through the screens' view models (what the fragments call), against the stand-in chat server. */
@RunWith(RobolectricTestRunner::class)
@Config(application = ApplicationIpPhone::class)
class ChatScreenJobsTest {
    private val server = ChatServer()
    private val aliceId = server.addUser("alice", "pw", "Alice A")
    private val bobId = server.addUser("bob", "pw2", "Bob B")
    private val roomId = server.addRoom("team", "p", "alice", "bob")
    private val chat = ElphChatClient("alice", "pw", server.start(), "")
    private val context = RuntimeEnvironment.getApplication()

    @After fun stop() { chat.client.disconnect(); server.stop() }

    private fun until(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 5000
        while (!done()) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(5); assertTrue("timed out", System.currentTimeMillis() < end) }
    }

    private fun <T> await(start: ((T) -> Unit) -> Unit): T {
        val got = CopyOnWriteArrayList<T>()
        start { got.add(it) }
        until { got.isNotEmpty() }
        return got[0]
    }

    /** Signs in and opens the room's conversation the way ChatRoomConversationFragment does. */
    private fun openRoom(): MessagesViewModel {
        assertTrue(await<Boolean> { chat.authenticate(it) })
        await<Unit> { done -> chat.connectWebSocketToChatServer({ done(Unit) }) }
        return MessagesViewModel(chat, ChatRoomInfo().apply { this.roomId = this@ChatScreenJobsTest.roomId; roomName = "team"; roomType = "p" }, context)
    }

    @Test fun readConversation() {
        server.addMessage(roomId, "bob", "first"); server.addMessage(roomId, "bob", "second")
        val vm = openRoom()
        vm.loadOldMessagesFromServer(0)
        until { vm.getMessageCountByRoomId(roomId) == 2 }
        assertEquals(2L, vm.messagesTotalCount)
    }

    @Test fun sendText() {
        val vm = openRoom()
        assertTrue(await { vm.sendMessage("hello", "m1", context, it) })
        assertEquals("hello", server.messages.single { it["_id"] == "m1" }["msg"])
        until { vm.elphDatabase.messagesDao.getMessageById("m1")?.synced == true }
    }

    @Test fun editAndDeleteMessage() {
        val vm = openRoom()
        assertTrue(await { vm.sendMessage("hello", "m1", context, it) })
        await<Unit> { done -> vm.editMessage("edited", vm.elphDatabase.messagesDao.getMessageById("m1")) { done(Unit) } }
        assertEquals("edited", server.messages.single { it["_id"] == "m1" }["msg"])
        assertTrue(await { vm.deleteMessage("m1", it) })
        assertFalse(server.messages.any { it["_id"] == "m1" })
    }
}
