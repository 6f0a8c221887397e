package org.cyberix.android.app.chats

import android.os.Looper
import chat.rocket.core.internal.realtime.socket.disconnect
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.cyberix.android.app.chats.db.ElphDatabase
import android.content.ComponentName
import android.content.Intent
import androidx.room.MultiInstanceInvalidationService
import org.junit.After
import org.junit.Before
import org.robolectric.Robolectric
import org.junit.Assert.assertTrue
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.chat.ChatServer

/** Shared setup of the chat job tests: the stand-in chat server with alice, bob and their room "team", and alice's ElphChatClient. */
abstract class ChatStandInBase {
    protected val server = ChatServer()
    protected val aliceId = server.addUser("alice", "pw", "Alice A")
    protected val bobId = server.addUser("bob", "pw2", "Bob B")
    protected val roomId = server.addRoom("team", "p", "alice", "bob")
    protected val chat = ElphChatClient("alice", "pw", server.start(), "")
    protected val context = RuntimeEnvironment.getApplication()

    /** Databases the app opens (logs, calls) bind Room's invalidation service; Robolectric hands it a binder only when given one. */
    @OptIn(androidx.room.ExperimentalRoomApi::class)
    @Before fun bindRoomInvalidation() = shadowOf(context).setComponentNameAndServiceForBindService(
        ComponentName(context, MultiInstanceInvalidationService::class.java),
        Robolectric.buildService(MultiInstanceInvalidationService::class.java).create().get().onBind(Intent()))

    /** The chat database outlives a test (a singleton), and each test's server gives the same ids: empty it. */
    @After fun stop() { chat.client.disconnect(); server.stop(); io { ElphDatabase(context).clearAllTables() } }

    /** Lets the main looper run until [done]. */
    protected fun until(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 5000
        while (!done()) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(5); assertTrue("timed out", System.currentTimeMillis() < end) }
    }

    /** Starts a call and gives the first value handed to its callback. */
    protected fun <T> await(start: ((T) -> Unit) -> Unit): T {
        val got = CopyOnWriteArrayList<T>()
        start { got.add(it) }
        until { got.isNotEmpty() }
        return got[0]
    }

    /** Runs a database read off the main thread, as the app does. */
    protected fun <T> io(block: () -> T): T = runBlocking(Dispatchers.IO) { block() }

    /** Signs alice in, connects the realtime socket and loads her user, as MainActivity does on resume. */
    protected fun online() {
        assertTrue(await<Boolean> { chat.authenticate(it) })
        await<Unit> { done -> chat.connectWebSocketToChatServer({ done(Unit) }) }
        await<Any> { chat.getUserInformation(it) }
    }
}
