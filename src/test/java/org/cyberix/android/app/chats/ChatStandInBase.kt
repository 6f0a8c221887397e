package org.cyberix.android.app.chats

import android.os.Looper
import chat.rocket.core.createRocketChatClient
import chat.rocket.core.internal.realtime.socket.disconnect
import chat.rocket.core.internal.rest.login
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.cyberix.android.app.chats.db.ElphDatabase
import android.content.ComponentName
import android.content.Intent
import androidx.room.MultiInstanceInvalidationService
import androidx.test.platform.app.InstrumentationRegistry
import org.junit.After
import org.junit.Before
import org.robolectric.Robolectric
import org.junit.Assert.assertTrue
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import androidx.fragment.app.Fragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.cyberix.android.app.elph.ui.ChatsFragment
import androidx.recyclerview.widget.RecyclerView
import org.cyberix.android.app.PhoneLauncher
import org.cyberix.android.app.chats.util.downloadService.FileLoadingService
import org.cyberix.android.app.elph.sip.data.CodecPriority
import org.cyberix.android.app.elph.sip.data.ServiceSettings
import org.cyberix.android.app.elph.sip.data.SipAccountData
import org.cyberix.android.app.elph.ui.MainActivity
import org.cyberix.android.app.elph.utils.AccountPrefs
import org.cyberix.android.app.ip_phone.R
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

    /**
     * The chat database outlives a test (a singleton), and each test's server gives the same ids: empty it.
     * MainActivity closes as leaving the app does: its onDestroy lets go of the upload service (a static), which the next test's screens would otherwise reuse with this test's server.
     */
    @After fun stop() {
        if (::main.isInitialized) with(InstrumentationRegistry.getInstrumentation()) {
            callActivityOnPause(main); callActivityOnStop(main); callActivityOnDestroy(main); shadowOf(Looper.getMainLooper()).idle()
        }
        chat.client.disconnect(); server.stop(); io { ElphDatabase(context).clearAllTables() }
    }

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

    /** Bob's own chat client, signed in: what he does with it reaches the app through the server. */
    protected fun bob() = createRocketChatClient { restUrl = server.url }.also { runBlocking { it.login("bob", "pw2") } }

    protected lateinit var main: MainActivity

    /** Saves the account and starts MainActivity, whose onResume connects the chat account. */
    protected fun launch(intent: Intent) {
        AccountPrefs(context).persistConfiguredAccounts(SipAccountData().apply {
            number = "2001"; host = "localhost"; authName = "2001"; password = "pw"
            chatServerUrl = chat.serverUrl; chatServerLogin = "alice"; chatServerPassword = "pw"
            serviceSettings = ServiceSettings().apply { codecPriorities = arrayListOf(CodecPriority("PCMA/8000/1", 1)) }
        })
        val files = Intent(context, FileLoadingService::class.java) // bound by the share and conversation screens
        shadowOf(context).setComponentNameAndServiceForBindServiceForIntent(files, files.component,
            Robolectric.buildService(FileLoadingService::class.java, files).create().get().onBind(files))
        main = PhoneLauncher.launch(intent)
        until { server.users[aliceId]!!["status"] == "online" }
        until { context.getSharedPreferences("org.cyberix.android.app.chats", 0).getString("USER_ID_KEY", "") == aliceId }
    }

    /** Opens the chats tab of the launched MainActivity. */
    protected fun openChats() {
        main.findViewById<BottomNavigationView>(R.id.navigation).selectedItemId = R.id.chatsFragment
        until { shown() is ChatsFragment }
    }

    protected fun shown(): Fragment? = main.supportFragmentManager.findFragmentById(R.id.container)!!.childFragmentManager.primaryNavigationFragment

    /** Lays the list out (a popup's list gets no window frame here) and clicks its first row. */
    protected fun clickFirstRow(list: RecyclerView) {
        until { list.measure(0, 0); list.layout(0, 0, 1000, 2000); list.childCount > 0 }
        list.getChildAt(0).performClick()
    }
}
