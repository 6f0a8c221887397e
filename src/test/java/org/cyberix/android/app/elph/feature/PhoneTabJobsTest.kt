/*
 * Drives the phone tab end to end under Robolectric. GraphQlStub serves the GraphQL services over
 * HTTPS and passes every other request to ChatServer, and the token from the chat sign-in becomes
 * a services user for number 2001. SipService is created once per test, registered on
 * StubSipNetwork and handed out to every bindService call. Tests fill the services with calls,
 * contacts and presence, open MainActivity or the transfer picker, and act on the Compose screens
 * by finding semantics nodes by label and invoking their click actions. Waits go through until,
 * which also flushes StubSipNetwork and moves the paused main looper, so waiting drives the app
 * forward.
 */
package org.cyberix.android.app.elph.feature

import android.Manifest
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import org.cyberix.android.app.elph.feature.caller.component.dialog.CallDumpDialog
import org.cyberix.android.app.elph.feature.caller.model.CallDumpUiModel
import org.cyberix.android.app.elph.feature.contacts.component.dialog.LoadContactsDeterminateProgressDialog
import org.cyberix.android.app.elph.feature.contacts.component.list.ErrorContent
import android.app.Activity
import org.cyberix.android.app.elph.feature.caller.activity.ContactDetailsActivity
import android.content.ClipboardManager
import java.io.File
import java.security.Provider
import java.security.Security
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.RecordedRequest
import org.cyberix.android.app.certificate.certifacate_download.PROXY_CERTIFICATE_NAME
import org.cyberix.android.app.certificate.certifacate_download.downloadElphProxyCertificate
import org.cyberix.android.app.elph.ui.MainActivity
import org.cyberix.android.app.chats.fragments.chatroom_conversation.ChatRoomConversationFragment
import org.cyberix.android.app.chats.util.downloadService.FileLoadingService
import org.cyberix.android.app.ip_phone.R
import stubs.graphql.CallHistoryStub
import stubs.graphql.GraphQlStub
import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import android.view.View
import org.cyberix.android.app.elph.contacts.data.datasource.ContactsPreferences
import android.content.DialogInterface
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import org.robolectric.shadows.ShadowDialog
import androidx.appcompat.widget.Toolbar
import android.view.ViewGroup
import androidx.compose.ui.ExperimentalComposeUiApi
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
import androidx.paging.PagingData
import androidx.paging.PagingDataEvent
import androidx.paging.PagingDataPresenter
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.cyberix.android.app.elph.feature.caller.viewmodel.CallerViewModel
import org.cyberix.android.app.elph.feature.contacts.viewmodel.AddressBookViewModel
import org.cyberix.android.app.elph.ApplicationIpPhone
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
@Config(application = ApplicationIpPhone::class, qualifiers = "w360dp-h640dp") // a phone's screen: the address book shows its contacts below the bars
class PhoneTabJobsTest {
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var sip: SipService
    /**
     * The login and password match chatServerLogin and chatServerPassword set on the account in
     * signIn.
     */
    private val chat = ChatServer().apply { addUser("me", "pw") } // the chat sign-in gives the services' token
    /**
     * Started over HTTPS in chatHost and shut down after each test by stop.
     */
    private val services = GraphQlStub()

    @After
    fun stop() = services.stop()

    /** The chat host (https, a free port) fronts the GraphQL services as the app expects; they take the token of the chat's sign-in. */
    private fun chatHost(): String {
        // A plain JVM has no AndroidCAStore key store, so a provider by that name maps the type to
        // conscrypt's trusted-certificate class. The null check adds it only once per JVM, however
        // many tests run.
        if (Security.getProvider("AndroidCAStore") == null) Security.addProvider(object : Provider("AndroidCAStore", "1", "") {
            init { put("KeyStore.AndroidCAStore", "com.android.org.conscrypt.TrustedCertificateKeyStoreSpi") }
        })
        // Started before any URL or certificate URL is read from it.
        services.startHttps()
        // Requests the services don't handle go to the chat server. Any reply carrying an
        // authToken field registers that token as a services user with number 2001, so the app's
        // service calls after the chat sign-in are accepted.
        services.forwardOthers(object : Dispatcher() {
            override fun dispatch(request: RecordedRequest) = chat.dispatch(request)
                .also { r -> Regex("\"authToken\":\"(.+?)\"").find(r.getBody()?.readUtf8().orEmpty())?.let { services.addUser(it.groupValues[1], "2001") } }
        })
        // The URL is returned only after the downloaded certificate file under filesDir holds
        // bytes.
        downloadElphProxyCertificate(services.certificateUrl())
        until { File(app.filesDir, PROXY_CERTIFICATE_NAME).length() > 0 }
        return services.url()
    }

    @Before
    fun signIn() {
        // FirebaseApp keeps a process-wide default app, and initialising it a second time throws.
        // The check lets several tests share one JVM.
        if (FirebaseApp.getApps(app).isEmpty()) FirebaseApp.initializeApp(app,
            FirebaseOptions.Builder().setApplicationId("1:1:android:1").setProjectId("p").setApiKey("k").build())
        ShadowChoreographer.setPaused(true) // frames come only as the test's clock moves, so endless animations end
        Robolectric.setupContentProvider(TedPermissionProvider::class.java) // the permission library's context
        // chatHost runs inside this builder, so the services are up and the certificate is stored
        // before the account exists.
        val account = SipAccountData.getDefault().apply {
            host = "127.0.0.1"; number = "2001"; authName = "2001"; password = "secret"
            chatServerUrl = chatHost(); chatServerLogin = "me"; chatServerPassword = "pw"; conferenceDomain = ""
        }
        // Stored before any activity opens, so the screens read this account as the configured
        // one.
        AccountPrefs(app).persistConfiguredAccounts(account)
        // Granted up front so the permission checks in the service and on the screens pass without
        // a dialog.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.POST_NOTIFICATIONS, Manifest.permission.READ_PHONE_STATE)
        // StubSipNetwork's state is static. Registrations get 200, and messages recorded by
        // earlier tests are dropped.
        StubSipNetwork.regCode = 200
        StubSipNetwork.sent.clear()
        // The service is created and registered directly. The flush delivers the REGISTER reply
        // before any screen binds it.
        sip = Robolectric.buildService(SipService::class.java).create().get()
        sip.registerAccount(account)
        StubSipNetwork.flush()
        // Every bindService to SipService gets this registered instance's binder instead of
        // starting a new service.
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, SipService::class.java), sip.onBind(Intent()))
        val files = Intent(app, FileLoadingService::class.java) // bound by the conversation screen
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(files, files.component,
            Robolectric.buildService(FileLoadingService::class.java, files).create().get().onBind(files))
    }

    /**
     * Polls done. Between checks it flushes StubSipNetwork and advances the paused main looper by
     * 20 ms, so waiting also runs the app's clock. After ms of wall time (30 s by default) it
     * fails, listing every non-empty label on screen.
     */
    private fun until(ms: Long = 30_000, done: () -> Boolean) {
        val end = System.currentTimeMillis() + ms
        while (!done()) {
            StubSipNetwork.flush()
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)); Thread.sleep(5)
            if (System.currentTimeMillis() > end) fail("timed out; shown: " + nodes().map { it.label() }.filter { it.isNotEmpty() })
        }
    }

    /** Semantics nodes of every window shown (screens, dialogs, popups), the newest window and topmost view first. */
    @OptIn(ExperimentalComposeUiApi::class) // compose's test rule lays roots out so: here frames draw nothing, so an invalidated node is never measured
    private fun nodes(): List<SemanticsNode> {
        // WindowManagerGlobal is hidden API, reached by reflection. Its mViews list holds each
        // attached window's root view in the order they were added, so reversing it puts the
        // newest window first.
        val global = Class.forName("android.view.WindowManagerGlobal").getMethod("getInstance").invoke(null)
        val roots = (global.javaClass.getDeclaredField("mViews").apply { isAccessible = true }.get(global) as List<*>).reversed()
        // Children are visited from last to first, so views drawn on top come before those
        // beneath. A RootForTest is not searched deeper.
        fun View.composeRoots(): List<RootForTest> = if (this is RootForTest) listOf(this)
            else (this as? ViewGroup)?.let { g -> (g.childCount - 1 downTo 0).flatMap { g.getChildAt(it).composeRoots() } }.orEmpty()
        // Each root is measured and laid out before it is read. getAllSemanticsNodes(false) gives
        // the unmerged tree, so a child's own text stays on its own node.
        return roots.flatMap { (it as View).composeRoots() }.flatMap { it.measureAndLayoutForTest(); it.semanticsOwner.getAllSemanticsNodes(false) }
    }

    /**
     * Joins a node's texts, content descriptions and test tag with "|". For example, text "Peer
     * 3001" and tag "row" give "Peer 3001|row", which find then matches by substring.
     */
    private fun SemanticsNode.label() = (config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } +
        config.getOrNull(SemanticsProperties.ContentDescription).orEmpty() + listOfNotNull(config.getOrNull(SemanticsProperties.TestTag))).joinToString("|")

    /**
     * Because nodes lists newest windows and topmost views first, a dialog's match wins over a
     * node under it with the same text.
     */
    private fun find(part: String) = nodes().firstOrNull { part in it.label() }

    /**
     * Waits for a matching node, then climbs to the nearest ancestor that carries the wanted
     * action, since text often sits inside the clickable node. The !! fails the test if no
     * ancestor has the action.
     */
    private fun tap(part: String, long: Boolean = false) {
        until { find(part) != null }
        val action = if (long) SemanticsActions.OnLongClick else SemanticsActions.OnClick
        var node = find(part)
        while (node != null && node.config.getOrNull(action) == null) node = node.parent
        node!!.config[action].action!!.invoke()
        // Ten 20 ms looper steps give the click's effects and the next frames time to run before
        // the next lookup.
        repeat(10) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)) }
    }

    /**
     * Filled by open in opening order, so close can tear the activities down newest first.
     */
    private val opened = ArrayList<ActivityController<*>>()

    /** Closes the picker (its receivers leave the app-wide broadcast manager) and lets frames run
     * dry, so later tests' compose windows find compose's dispatcher idle. */
    @After
    fun close() {
        ShadowChoreographer.setPaused(false)
        // Each controller goes through pause, stop and destroy, as a finishing activity would.
        opened.reversed().forEach { it.pause().stop().destroy() }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
    }

    /** Long-presses [item] until its context menu shows (a refreshing list may drop it), then picks [action]. */
    private fun menu(item: String, action: String) {
        until { tap(item, long = true); find(action) != null }
        tap(action)
    }

    /** The number picker for a transfer of the call in progress, as CallActivity opens it. */
    private fun picker(): ContactsActivity {
        // A call must be in progress first, because its id goes into the picker's intent as
        // callId.
        sip.makeCall("2002")
        StubSipNetwork.flush()
        // The picker is returned only once its fragment tagged "PhoneFragment" is attached.
        return open(ContactsActivity::class.java, Intent(app, ContactsActivity::class.java)
            .putExtra("transferContact", true).putExtra("callId", sip.currentCall.id)).also { until { phone(it) != null } }
    }

    /**
     * setup runs create, start, resume and visible. The controller is kept for close.
     */
    private fun <T : Activity> open(type: Class<T>, intent: Intent? = null) = Robolectric.buildActivity(type, intent).also { opened.add(it) }.setup().get()

    /** The app's start: MainActivity on the Phone tab, its Journal page. */
    private fun main() = open(MainActivity::class.java).also { until { tab(it) != null }; tap("Phone screen journal tab") }

    /**
     * The Phone tab is the primary navigation fragment inside the fragment in R.id.container. The
     * result is null while another tab is shown or nothing is attached yet.
     */
    private fun tab(main: MainActivity) = main.supportFragmentManager.findFragmentById(R.id.container)?.childFragmentManager?.primaryNavigationFragment as? PhoneFragment

    private fun phone(picker: ContactsActivity) = picker.supportFragmentManager.findFragmentByTag("PhoneFragment") as PhoneFragment?

    @Test
    fun keypadPicksTheTransferNumber() {
        val picker = picker()
        phone(picker)!!.isDialerShowState.value = true // the keypad button's toggle
        "1004".forEach { tap("Dialpad button $it") }
        // In the picker the call button does not dial. It ends the activity with RESULT_OK and the
        // typed number as the "number" extra.
        tap("Dialpad call button")
        assertEquals(Activity.RESULT_OK, shadowOf(picker).resultCode)
        assertEquals("1004", shadowOf(picker).resultIntent.getStringExtra("number"))
    }

    /** A call of 2001 with [other] on the call-history service. */
    private fun call(id: String, other: String, start: Long, answered: Boolean) = java.time.Instant.ofEpochSecond(start).let {
        // Start is in epoch seconds, and every call ends 60 s after it. An answered call is
        // answered 5 s in and released by A. A missed one has no answer time and is released by
        // the system.
        services.callHistory.addCall(CallHistoryStub.Call(id, other, "Peer $other", null, "2001", "Me", null, it,
            if (answered) it.plusSeconds(5) else null, it.plusSeconds(60), if (answered) "RELEASED_BY_A" else "RELEASED_BY_SYSTEM"))
    }

    /** Items a paging flow holds once [done] says so (the screens' lists, as LazyPagingItems present them). */
    private fun <T : Any> Flow<PagingData<T>>.items(done: (List<T>) -> Boolean): List<T> {
        // Presentation events are ignored; only the presenter's snapshot is read.
        val presenter = object : PagingDataPresenter<T>(EmptyCoroutineContext) { override suspend fun presentPagingDataEvent(event: PagingDataEvent<T>) {} }
        // Collected on IO so the main looper stays free for until to drive. collectLatest drops an
        // older PagingData once a newer one arrives.
        val job = GlobalScope.launch(Dispatchers.IO) { collectLatest { presenter.collectFrom(it) } }
        until { done(presenter.snapshot().items) }
        // The collecting job is cancelled after the read so it does not outlive the call.
        return presenter.snapshot().items.also { job.cancel() }
    }

    /** The chat sign-in MainActivity makes: its token is the services' key. */
    private fun signInChat() {
        // ChatsModule hands out one shared client. authenticate starts the sign-in, and
        // tokenStateFlow gets the token once the chat server's reply, seen by chatHost's
        // dispatcher, has registered it with the services.
        ChatsModule.provideElphChatClient()!!.authenticate {}
        until { ChatsModule.provideElphChatClient()!!.tokenStateFlow.value != null }
    }

    @Test
    fun contactsFileBecomesTheAddressBookWhoseContactIsStarredIntoFavourites() {
        // No MainActivity is opened here, so the chat sign-in it would make is done by hand before
        // the view models call the services.
        signInChat()
        // A semicolon-separated file with header FN;TEL;UID and one row: name Ivan Petrov, number
        // 3001, id 7.
        val files = MockWebServer().apply { enqueue(MockResponse().setBody("FN;TEL;UID\nIvan Petrov;3001;7\n")); start() }
        val book = AddressBookViewModel()
        book.loadContactsFromFile(files.url("/book.csv").toString())
        // Returns only once the loaded file is the book's single contact.
        book.contacts.items { it.map { c -> c.name } == listOf("Ivan Petrov") }
        // Looking up 3001 finds the file's contact. Starring that caller must show it in the
        // book's favourites.
        val caller = CallerViewModel().apply { getCaller("3001", null) }
        until { caller.state.value.callerUiModel != null }
        caller.changeFavorite(caller.state.value.callerUiModel!!)
        val favourite = book.favourites.items { it.size == 1 }.single()
        assertEquals("Ivan Petrov", favourite.name)
        // removeFromFavorites is a suspend function, so it runs blocking here. The next line then
        // waits for the favourites to empty.
        runBlocking { book.removeFromFavorites(favourite) }
        book.favourites.items { it.isEmpty() }
        val back = book.updateAddressBookSource(Source.SERVICE) // the stored source outlives the test
        until { back.isCompleted }
        files.shutdown()
    }

    @Test
    fun journalFiltersCallsBackAndActsOnItems() {
        // Two calls 100 s apart: 3001 answered and 3002 missed. The Missed filter must leave only
        // 3002.
        call("c1", "3001", 1_700_000_000, true)
        call("c2", "3002", 1_700_000_100, false)
        // 3002 also becomes a chat user, so the Message action can open a direct room with it.
        chat.addUser("3002", "pw")
        val main = main()
        tap("Filter calltype button"); tap("Missed filter type radio button")
        until { find("Peer 3001") == null && find("Peer 3002") != null }
        // Back on All so 3001 is listed again for the menus below.
        tap("Filter calltype button"); tap("All filter type radio button")
        menu("Peer 3001", "Copy number action")
        assertEquals("3001", app.getSystemService(ClipboardManager::class.java).primaryClip!!.getItemAt(0).text)
        // Delete asks for confirmation, and the dialog's confirming button is tapped by its label.
        menu("Peer 3001", "Delete button"); tap("Удалить")
        until { find("Peer 3001") == null } // hidden once the service removed it
        menu("Peer 3002", "Call button jornal")
        // The journal's Call action dials through SipService, seen as an INVITE to 3002 on
        // StubSipNetwork.
        until { StubSipNetwork.sent.any { it.contains("INVITE <sip:3002@") } }
        menu("Peer 3002", "Video button")
        // Exactly one INVITE to 3002 carries an m=video line, because the audio call just made had
        // none.
        until { StubSipNetwork.sent.count { it.contains("INVITE <sip:3002@") && it.contains("m=video") } == 1 }
        menu("Peer 3002", "Message button")
        // A direct room (t is d) with 3002 among its usernames appears on the chat server, and
        // then its conversation becomes the shown fragment.
        until { chat.rooms.values.any { it["t"] == "d" && "3002" in it["usernames"].toString() } }
        until { main.supportFragmentManager.findFragmentById(R.id.container)!!.childFragmentManager.primaryNavigationFragment is ChatRoomConversationFragment }
    }

    @Test
    fun callerShowsPresenceAndCallStatisticsAndCallsFromDetails() {
        call("c1", "3001", 1_700_000_000, true)
        // 3001 is set to DND with the note At lunch, which the details screen must show.
        services.status.setStatus("3001", "DND", null, "At lunch", null)
        val main = main()
        tap("Peer 3001")
        // Robolectric only records the started intent, so the details activity is opened from it
        // by hand.
        val details = open(ContactDetailsActivity::class.java, shadowOf(main).nextStartedActivity)
        until { find("At lunch") != null }
        until { tap("22:13", long = true); find("Info codec") != null } // the service gives no media statistics: the dialog shows none
        tap("Close")
        tap("Caller make call")
        // Calling from details dials 3001 and finishes the details screen.
        until { StubSipNetwork.sent.any { it.contains("INVITE <sip:3001@") } && details.isFinishing }
    }

    /** The call statistics, the contacts-load progress (an empty address book too) and the contacts error as the screens show them. */
    @Test
    fun phoneDialogsShowTheirValuesAndCompleteOnce() {
        // Counts the completion callbacks of both progress dialogs; each must fire exactly once.
        var completed = 0
        // The total of 3600 is reached only by the second value, 100 ms after the first.
        val loading = flow { emit(3590); delay(100); emit(3600) }
        open(ComponentActivity::class.java).setContent {
            CallDumpDialog(CallDumpUiModel(rttMin = "10", rttMax = "26", rttAverage = "16"), onDismiss = {})
            LoadContactsDeterminateProgressDialog(loading, 3600, { completed++ }, {}, {})
            // A total of 0 with a single 0, as for an empty address book, shown as 0/0.
            LoadContactsDeterminateProgressDialog(flowOf(0), 0, { completed++ }, {}, {})
            ErrorContent {}
        }
        until { find("3600/3600") != null && find("0/0") != null }
        // Extra frames so that a repeated completion would be counted before the assert.
        repeat(10) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)) }
        assertEquals(2, completed)
        // Labels are read from string resources, so the check does not depend on the locale. The
        // model's average RTT is 16, and the error content shows its update action.
        assertTrue(find(app.getString(R.string.average) + ": 16") != null && find(app.getString(R.string.update)) != null)
    }

    @Test
    fun starringTheCallerKeepsItsPresence() {
        call("c1", "3001", 1_700_000_000, true)
        services.addressBook.addContact("p1", null, "Ivanov", "Ivan", null, "3001", "work")
        services.status.setStatus("3001", "DND", null, "At lunch", null)
        val main = main()
        tap("Peer 3001")
        open(ContactDetailsActivity::class.java, shadowOf(main).nextStartedActivity)
        until { find("At lunch") != null }
        // Starring must keep the presence note: once the featured-state label shows, At lunch is
        // still on screen.
        tap("Favorite button caller screen")
        until { find(app.getString(R.string.featured_state)) != null }
        assertTrue(find("At lunch") != null)
    }

    @Test
    fun addressBookAndDepartmentsFromThePhoneTab() {
        // Ivan is in Sales and Petr in no group, so choosing the Sales department keeps only Ivan.
        services.addressBook.addGroup("g1", null, "Sales")
        services.addressBook.addContact("p1", "g1", "Ivanov", "Ivan", null, "3001", "work")
        services.addressBook.addContact("p2", null, "Petrov", "Petr", null, "3002", "work")
        val main = main()
        tap("Phone screen contacts tab")
        until { find("Ivan") != null && find("Petr") != null }
        tap("Departments button item"); tap("Sales")
        until { find("Ivan") != null && find("Petr") == null }
        main.onBackPressedDispatcher.onBackPressed(); main.onBackPressedDispatcher.onBackPressed()
        tap("Phone screen journal tab") // the page shown is stored for the next start
    }

    @Test
    fun globalSearchFindsContactsAndCallsAndOpensOrCallsAResult() {
        // 3001 and 3005 contain 300 and 4002 does not. Results must span journal calls and
        // address-book contacts together.
        call("c1", "3001", 1_700_000_000, true)
        call("c2", "4002", 1_700_000_100, true)
        services.addressBook.addContact("p1", null, "Ivanov", "Ivan", null, "3005", "work")
        val main = main()
        // Expanding the toolbar's search action opens the global search, whose Found label shows
        // it is ready.
        main.findViewById<Toolbar>(R.id.toolbar).menu.findItem(R.id.action_search).expandActionView()
        until { find("Found") != null }
        main.searchPhoneEditText.setText("300")
        until { find("Peer 3001") != null && find("Ivan") != null && find("Peer 4002") == null }
        tap("Peer 3001")
        // Opening a result starts ContactDetailsActivity. Only the recorded start is checked.
        assertEquals(ContactDetailsActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
        // The only contact in the results is Ivan, so the call goes to 3005.
        tap("Contact call button")
        until { StubSipNetwork.sent.any { it.contains("INVITE <sip:3005@") } }
    }

    @Test
    fun loadContactsFromTheOverflowDownloadsTheFile() {
        // Serves one semicolon-separated contacts file; takeRequest below reads the request it
        // gets.
        val files = MockWebServer().apply { enqueue(MockResponse().setBody("FN;TEL;UID\nIvan Petrov;3001;7\n")); start() }
        val main = main()
        tap("Phone screen contacts tab")
        // The menu item is triggered directly instead of through the overflow popup.
        main.findViewById<Toolbar>(R.id.toolbar).menu.performIdentifierAction(R.id.action_load_contacts, 0)
        // The load command shows an AlertDialog with a URL field.
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) // OK is rewired once the dialog shows: a click before dismisses it
        val url = "http://127.0.0.1:${files.port}/book.csv"
        dialog.findViewById<EditText>(R.id.contactsUrlEdit)!!.setText(url)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Done once the file's contact is shown and the phone view model holds the typed URL.
        until { find("Ivan Petrov") != null && tab(main)!!.phoneViewModel.state.value.addressBookFileUrl == url }
        // The server got the file request at the typed path.
        assertEquals("/book.csv", files.takeRequest().path)
        val back = AddressBookViewModel().updateAddressBookSource(Source.SERVICE) // the stored source and URL outlive the test
        until { back.isCompleted }
        runBlocking { ContactsPreferences.getInstance().clearAddressBookUrl() }
        files.shutdown()
    }
}
