package org.cyberix.android.app.elph.feature

import android.Manifest
import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import com.google.firebase.FirebaseApp
import com.gun0912.tedpermission.provider.TedPermissionProvider
import com.google.firebase.FirebaseOptions
import java.time.Duration
import kotlinx.datetime.Instant
import androidx.paging.PagingData
import androidx.paging.PagingDataEvent
import androidx.paging.PagingDataPresenter
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.cyberix.android.app.elph.feature.caller.viewmodel.CallerViewModel
import org.cyberix.android.app.elph.feature.contacts.viewmodel.AddressBookViewModel
import org.cyberix.android.app.elph.feature.journal.viewmodel.JournalViewModel
import org.cyberix.android.app.elph.ApplicationIpPhone
import org.cyberix.android.app.service.call_history.domain.entity.CallHistoryItem
import org.cyberix.android.app.service.call_history.domain.entity.CallType
import org.cyberix.android.app.service.call_history.service_locator.CallHistoryServiceLocator
import org.cyberix.android.app.elph.calling.ContactsActivity
import org.cyberix.android.app.elph.feature.phone.fragment.PhoneFragment
import org.cyberix.android.app.elph.sip.SipService
import org.cyberix.android.app.elph.sip.data.SipAccountData
import org.cyberix.android.app.elph.utils.AccountPrefs
import org.junit.Assert.assertEquals
import org.junit.Assert.fail
import org.junit.Assert.assertTrue
import org.cyberix.android.app.elph.feature.contacts.model.Source
import org.junit.After
import org.junit.Before
import org.cyberix.android.app.chats.di.ChatsModule
import stubs.chat.ChatServer
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.Test
import org.junit.runner.RunWith
import org.pjsip.pjsua2.StubSipNetwork
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowChoreographer

/**
 * The phone tab's jobs in the number picker that a call in progress opens (ContactsActivity hosting
 * PhoneFragment): its screens driven through their semantics as taps would, SipService bound on the
 * pjsua2 stand-in; and the journal, caller and address-book jobs through the view models those
 * screens use, the chat stand-in signing in for the services' token.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = ApplicationIpPhone::class)
class PhoneTabJobsTest {
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var sip: SipService
    private val chat = ChatServer().apply { addUser("me", "pw") } // the chat sign-in gives the services' token

    @After
    fun stop() = chat.stop()

    @Before
    fun signIn() {
        if (FirebaseApp.getApps(app).isEmpty()) FirebaseApp.initializeApp(app,
            FirebaseOptions.Builder().setApplicationId("1:1:android:1").setProjectId("p").setApiKey("k").build())
        ShadowChoreographer.setPaused(true) // frames come only as the test's clock moves, so endless animations end
        Robolectric.setupContentProvider(TedPermissionProvider::class.java) // the permission library's context
        val account = SipAccountData.getDefault().apply {
            host = "127.0.0.1"; number = "2001"; authName = "2001"; password = "secret"
            chatServerUrl = chat.start(); chatServerLogin = "me"; chatServerPassword = "pw"; conferenceDomain = ""
        }
        AccountPrefs(app).persistConfiguredAccounts(account)
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.POST_NOTIFICATIONS, Manifest.permission.READ_PHONE_STATE)
        StubSipNetwork.regCode = 200
        StubSipNetwork.sent.clear()
        sip = Robolectric.buildService(SipService::class.java).create().get()
        sip.registerAccount(account)
        StubSipNetwork.flush()
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, SipService::class.java), sip.onBind(Intent()))
    }

    private fun until(ms: Long = 30_000, done: () -> Boolean) {
        val end = System.currentTimeMillis() + ms
        while (!done()) {
            StubSipNetwork.flush()
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)); Thread.sleep(5)
            if (System.currentTimeMillis() > end) fail("timed out; shown: " + nodes().map { it.label() }.filter { it.isNotEmpty() })
        }
    }

    /** Semantics nodes of every window shown (screens, dialogs, popups), the newest window and topmost view first. */
    private fun nodes(): List<SemanticsNode> {
        val global = Class.forName("android.view.WindowManagerGlobal").getMethod("getInstance").invoke(null)
        val roots = (global.javaClass.getDeclaredField("mViews").apply { isAccessible = true }.get(global) as List<*>).reversed()
        fun View.composeRoots(): List<RootForTest> = if (this is RootForTest) listOf(this)
            else (this as? ViewGroup)?.let { g -> (g.childCount - 1 downTo 0).flatMap { g.getChildAt(it).composeRoots() } }.orEmpty()
        return roots.flatMap { (it as View).composeRoots() }.flatMap { it.semanticsOwner.getAllSemanticsNodes(false) }
    }

    private fun SemanticsNode.label() = (config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } +
        config.getOrNull(SemanticsProperties.ContentDescription).orEmpty() + listOfNotNull(config.getOrNull(SemanticsProperties.TestTag))).joinToString("|")

    private fun find(part: String) = nodes().firstOrNull { part in it.label() }

    private fun tap(part: String, long: Boolean = false) {
        until { find(part) != null }
        val action = if (long) SemanticsActions.OnLongClick else SemanticsActions.OnClick
        var node = find(part)
        while (node != null && node.config.getOrNull(action) == null) node = node.parent
        node!!.config[action].action!!.invoke()
        repeat(10) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)) }
    }

    /** The number picker for a transfer of the call in progress, as CallActivity opens it. */
    private var opened: ActivityController<ContactsActivity>? = null

    /** Closes the picker (its receivers leave the app-wide broadcast manager) and lets frames run
     * dry, so later tests' compose windows find compose's dispatcher idle. */
    @After
    fun close() {
        ShadowChoreographer.setPaused(false)
        opened?.pause()?.stop()?.destroy()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
    }

    private fun picker(): ContactsActivity {
        sip.makeCall("2002")
        StubSipNetwork.flush()
        opened = Robolectric.buildActivity(ContactsActivity::class.java, Intent(app, ContactsActivity::class.java)
            .putExtra("transferContact", true).putExtra("callId", sip.currentCall.id)).setup()
        return opened!!.get().also { until { phone(it) != null } }
    }

    private fun phone(picker: ContactsActivity) = picker.supportFragmentManager.findFragmentByTag("PhoneFragment") as PhoneFragment?

    @Test
    fun keypadPicksTheTransferNumber() {
        val picker = picker()
        phone(picker)!!.isDialerShowState.value = true // the keypad button's toggle
        "1004".forEach { tap("Dialpad button $it") }
        tap("Dialpad call button")
        assertEquals(Activity.RESULT_OK, shadowOf(picker).resultCode)
        assertEquals("1004", shadowOf(picker).resultIntent.getStringExtra("number"))
    }

    /** A past call in the call-history cache, as the service's pages leave it. */
    private fun pastCall(id: String, number: String, type: CallType) = runBlocking {
        val start = Instant.fromEpochSeconds(1_700_000_000)
        assertTrue(CallHistoryServiceLocator.provideRepository().saveItem(CallHistoryItem.Call(CallHistoryItem.ID(CallHistoryItem.Type.CALL, id),
            number, "Peer $number", type, start, start + 2.seconds, start + 60.seconds, null)))
    }

    /** Items a paging flow holds once [done] says so (the screens' lists, as LazyPagingItems present them). */
    private fun <T : Any> Flow<PagingData<T>>.items(done: (List<T>) -> Boolean): List<T> {
        val presenter = object : PagingDataPresenter<T>(EmptyCoroutineContext) { override suspend fun presentPagingDataEvent(event: PagingDataEvent<T>) {} }
        val job = GlobalScope.launch(Dispatchers.IO) { collectLatest { presenter.collectFrom(it) } }
        until { done(presenter.snapshot().items) }
        return presenter.snapshot().items.also { job.cancel() }
    }

    /** The chat sign-in MainActivity makes: its token is the services' key (they are out of reach here, so the caches answer). */
    private fun signInChat() {
        ChatsModule.provideElphChatClient()!!.authenticate {}
        until { ChatsModule.provideElphChatClient()!!.tokenStateFlow.value != null }
    }

    @Test
    fun contactsFileBecomesTheAddressBookWhoseContactIsStarredIntoFavourites() {
        signInChat()
        val files = MockWebServer().apply { enqueue(MockResponse().setBody("FN;TEL;UID\nIvan Petrov;3001;7\n")); start() }
        val book = AddressBookViewModel()
        book.loadContactsFromFile(files.url("/book.csv").toString())
        book.contacts.items { it.map { c -> c.name } == listOf("Ivan Petrov") }
        val caller = CallerViewModel().apply { getCaller("3001", null) }
        until { caller.state.value.callerUiModel != null }
        caller.changeFavorite(caller.state.value.callerUiModel!!)
        val favourite = book.favourites.items { it.size == 1 }.single()
        assertEquals("Ivan Petrov", favourite.name)
        runBlocking { book.removeFromFavorites(favourite) }
        book.favourites.items { it.isEmpty() }
        val back = book.updateAddressBookSource(Source.SERVICE) // the stored source outlives the test
        until { back.isCompleted }
        files.shutdown()
    }

    @Test
    fun journalListsFiltersAndDeletesAndOpensTheCaller() {
        signInChat()
        pastCall("c1", "3001", CallType.INCOMING)
        pastCall("c2", "3002", CallType.MISSED)
        val journal = JournalViewModel()
        journal.state.value.pagingFlow.items { it.size == 2 }
        journal.updateCallType(CallType.MISSED)
        val missed = journal.state.value.pagingFlow.items { it.size == 1 }.single()
        assertEquals("3002", missed.phoneNumber)
        assertTrue(runBlocking { journal.removeItem(missed.id) })
        journal.updateCallType(null)
        journal.state.value.pagingFlow.items { it.map { i -> i.phoneNumber } == listOf("3001") }

        val caller = CallerViewModel().apply { getCaller(null, CallHistoryItem.ID(CallHistoryItem.Type.CALL, "c1")) }
        until { caller.state.value.callerUiModel != null }
        assertEquals("Peer 3001", caller.state.value.callerUiModel!!.name)
        caller.state.value.pagingFlow.items { it.size == 1 } // the calls with this number
    }
}
