/*
 * Runs conference scenarios under Robolectric against a local ConferenceServer, a ChatServer and
 * StubSipNetwork, with a real SipService registered as 1001. setUp registers that account and
 * routes the server's outgoing legs: each call to 1001 lands in the dialled queue for the test to
 * play as an INVITE through conferenceCalls, while any other number is marked answered at once.
 * Every wait goes through await, which pumps the SIP network and the main looper until a value
 * turns non-null. Screens are read through the Compose semantics nodes of every window root.
 * Activities built by the tests are collected in shown so tearDown can destroy them before the
 * service and the server stop.
 */
package org.cyberix.android.app.teleconference

import org.cyberix.android.app.teleconference.ui.conference.ConferenceState
import org.cyberix.android.app.teleconference.ui.conference.ConferenceViewModel
import org.cyberix.android.app.teleconference.ui.conference_list.state.ConferenceListState
import org.cyberix.android.app.teleconference.ui.conference_list.viewmodel.ConferenceListViewModel
import android.Manifest
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.text.AnnotatedString
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.cyberix.android.app.elph.feature.contacts.model.Source
import org.cyberix.android.app.elph.feature.contacts.viewmodel.AddressBookViewModel
import org.cyberix.android.app.elph.sip.SipServiceTest
import org.cyberix.android.app.elph.ui.MainActivity
import org.cyberix.android.app.ip_phone.R
import android.app.Activity
import android.app.NotificationManager
import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManagerGlobal
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import chat.rocket.core.internal.realtime.socket.disconnect
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.cyberix.android.app.chats.db.ElphDatabase
import org.cyberix.android.app.chats.messages.popup_menu.menu_element.chats.DeleteMessageViewHolder
import org.cyberix.android.app.teleconference.fragments.ChatBottomSheetFragment
import org.robolectric.shadows.ShadowDialog
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.core.os.bundleOf
import com.gun0912.tedpermission.provider.TedPermissionProvider
import java.time.Duration
import java.util.concurrent.LinkedBlockingQueue
import kotlin.math.abs
import org.cyberix.android.app.chats.ElphChatClient
import org.cyberix.android.app.chats.di.ChatsModule
import org.cyberix.android.app.chats.util.enum_states.UserConnectionState
import org.cyberix.android.app.elph.sip.SipService
import org.cyberix.android.app.elph.sip.data.SipAccountData
import org.cyberix.android.app.elph.utils.AccountPrefs
import org.cyberix.android.app.elph_api.ElphApiWebSocket
import org.cyberix.android.app.teleconference.model.monitoring.receiving.ConferenceId
import org.cyberix.android.app.teleconference.model.requesting.ActionStartConference
import org.cyberix.android.app.teleconference.model.MemberId
import org.cyberix.android.app.teleconference.ui.conference.TeleconferenceActivity
import org.cyberix.android.app.teleconference.ui.utils.CreateConferencePayload
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.pjsip.pjsua2.StubSipNetwork
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.android.controller.ServiceController
import stubs.chat.ChatServer
import stubs.conference.ConferenceServer

/** The conference jobs from the conference screen: TeleconferenceActivity with the app's SipService
 * on the pjsua2 stand-in, and the conference stand-in, whose calls to 1001 the test plays as INVITEs. */
@RunWith(RobolectricTestRunner::class)
class ConferenceActivityTest {
    /**
     * Started when the test instance is built, and JUnit 4 builds one instance per test, so each
     * test gets a fresh server; account below reads its url, so this field must stay above
     * account.
     */
    private val server = ConferenceServer().start()
    /**
     * Meeting ids of the server's calls to 1001, filled by the setLegs callback and taken by
     * createTeam, bobStarts and the join test, each of which expects one id per dial.
     */
    private val dialled = LinkedBlockingQueue<String>()
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var controller: ServiceController<SipService>
    private lateinit var sip: SipService
    /**
     * Per-instance account for number 1001 at the loopback host. Its conference password matches
     * the one given to user 1001 in setUp. openChat later mutates it in place, and closeChat reads
     * it.
     */
    private val account = SipAccountData.getDefault().apply {
        host = "127.0.0.1"; number = "1001"; authName = "1001"; password = "secret"
        conferenceServerUrl = server.url(); conferencePassword = "pw"
    }

    @Before
    fun setUp() {
        Robolectric.setupContentProvider(TedPermissionProvider::class.java)
        server.addUser("1001", "pw", "1001", "Alice")
        server.addUser("1002", "pw", "1002", "Bob")
        // Any number other than 1001 is answered immediately. For example, creating Team with 1002
        // and 1003 answers both of their legs, and only 1001's leg waits in dialled for the test.
        server.setLegs { meeting, number -> if (number == "1001") dialled.add(meeting) else server.answered(meeting, number) }
        controller = Robolectric.buildService(SipService::class.java).create()
        sip = controller.get()
        // Any bindService to SipService from the app, such as by the activities, receives this
        // instance's binder, so the tests and the screens share one service.
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, SipService::class.java), sip.onBind(null))
        AccountPrefs(app).persistConfiguredAccounts(account)
        // The account is persisted before registration. await loops until isRegistered is true,
        // because takeIf turns false into null.
        sip.registerAccount(account)
        await { sip.isRegistered.takeIf { it } }
    }

    private val shown = mutableListOf<ActivityController<*>>()

    /**
     * Destroys only the activities that are not already destroyed, then idles the main looper for
     * one second of scheduler time so that posted work runs before the service and the server go
     * away.
     */
    @After
    fun tearDown() {
        // Compose's dispatcher is left idle for later tests.
        shown.forEach { if (!it.get().isDestroyed) it.pause().stop().destroy() }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        controller.destroy()
        server.stop()
    }

    /**
     * Each of up to 200 rounds flushes StubSipNetwork, advances the main looper by 50 ms of
     * scheduler time and sleeps 10 ms of real time. That gives a total of 10 s of scheduler time
     * and at least 2 s of wall time before giving up.
     */
    private fun <T> await(get: () -> T?): T {
        repeat(200) {
            StubSipNetwork.flush()
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            get()?.let { return it }
            Thread.sleep(10)
        }
        // On timeout, the error lists every text that the semantics tree currently shows, so a
        // failure shows which screen was up.
        throw AssertionError("timed out on " + nodes().mapNotNull { it.config.getOrNull(SemanticsProperties.Text)?.joinToString() })
    }

    private fun start(vararg extras: Pair<String, Any>): TeleconferenceActivity {
        // The number extra is always 1001, and callers add their own extras after it.
        val intent = Intent(app, TeleconferenceActivity::class.java).putExtras(bundleOf("number" to "1001", *extras))
        return Robolectric.buildActivity(TeleconferenceActivity::class.java, intent).setup().also { shown += it }.get()
    }

    /** The conference's call to me, as its INVITE arrives; answers whether the app took it up. */
    private fun conferenceCalls(meeting: String, name: String = "Conference"): Boolean {
        // The Contact header carries the meeting id after conf-id followed by a URL-encoded colon,
        // written %3a.
        StubSipNetwork.incomingCall("\"$name\" <sip:conf@127.0.0.1>", "Contact: <sip:conf-id%3a$meeting@127.0.0.1>\r\n")
        await { sip.hasConferenceCall().takeIf { it } }
        StubSipNetwork.flush()
        // Flushes once more so the app's answer is processed. In pjsua2's invite states, 4 is
        // CONNECTING and 5 is CONFIRMED, so true means the app answered the call.
        return sip.conferenceCall.getInfo().state >= 4
    }

    /** The semantics nodes of every window (dialogs are windows of their own), one by one. */
    private fun roots(): List<ViewRootForTest> {
        // Depth-first search that returns the first ViewRootForTest in a window's tree. Windows
        // with no Compose content give null and are dropped by mapNotNull.
        fun root(v: View): ViewRootForTest? = v as? ViewRootForTest
            ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { root(g.getChildAt(it)) } }
        // windowViews holds every window's root view, including dialogs and popups, so their nodes
        // are found as well.
        return WindowManagerGlobal.getInstance().windowViews.mapNotNull(::root)
    }

    /**
     * Passing false reads the unmerged tree, so a text inside a clickable row stays its own node.
     * This is the node that shows and tap match.
     */
    private fun nodes() = roots().flatMap { it.semanticsOwner.getAllSemanticsNodes(false) }

    private fun shows(text: String) = nodes().any { n -> n.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true }

    /**
     * first throws if no node carries the tag. Tags are matched with the package's id prefix, in
     * the form resource ids take.
     */
    private fun tagged(id: String) = nodes().first { it.config.getOrNull(SemanticsProperties.TestTag) == "org.cyberix.android.app.ip_phone:id/$id" }

    private fun click(node: SemanticsNode) {
        var n: SemanticsNode? = node
        // A text node is usually not the clickable one, so the loop climbs to the nearest ancestor
        // that has OnClick. The !! fails when no ancestor is clickable.
        while (n != null && SemanticsActions.OnClick !in n.config) n = n.parent
        n!!.config[SemanticsActions.OnClick].action!!.invoke()
        // Lets the click's effects, such as recomposition or socket sends, run before the caller
        // checks anything.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
    }

    /** The footer's buttons left to right: back, chat, video, microphone, audio device, hang up. */
    private fun footer(): List<SemanticsNode> {
        // The video button's vertical centre marks the footer row. Every clickable node within 40
        // px of it counts, sorted from left to right. The tests rely on this order: index 1 is
        // chat, 2 is video, 3 is microphone and 5 is hang up.
        val y = tagged("button_video_conference").boundsInRoot.center.y
        return nodes().filter { SemanticsActions.OnClick in it.config && abs(it.boundsInRoot.center.y - y) < 40 }.sortedBy { it.boundsInRoot.left }
    }

    /** Creates "Team" with Bob from the screen and takes the conference's call; answers the meeting. */
    private fun createTeam(activity: TeleconferenceActivity): ConferenceServer.Meeting {
        // Reporting the network as available is what makes the screen create the conference. The
        // server then dials 1001, and dialled yields the meeting id.
        activity.onNetworkAvailable(true)
        val id = await { dialled.poll() }
        // Waits until the service's conference data holds the same id, so the incoming call is
        // recognised as this conference's call.
        await { sip.conferenceData.id.takeIf { it == id } }
        assertTrue(conferenceCalls(id))
        // The server only learns that 1001's leg is up when the test says so. After that, the
        // participant list reaches the screen, where Bob shows.
        server.answered(id, "1001")
        await { shows("Bob").takeIf { it } }
        // single() also checks that exactly one meeting exists on the server.
        return server.meetings().single()
    }

    @OptIn(ExperimentalComposeUiApi::class) // frames draw nothing here: the list's rows are laid out as compose's test rule does
    @Test
    fun createsAConferenceAndTakesPart() {
        // The address book the participant choice lists: a contacts file, as the phone tab loads it.
        val files = MockWebServer().apply { enqueue(MockResponse().setBody("FN;TEL;UID\nBob;1002;2\nCarol;1003;3\n")); start() }
        // Loads a CSV header and two rows from the local web server: Bob as 1002 and Carol as
        // 1003.
        val book = AddressBookViewModel().apply { loadContactsFromFile(files.url("/book.csv").toString()) }
        // From the app's start: the conference tab's + button, Bob and Carol found by the search field, Next, the name, Complete.
        if (FirebaseApp.getApps(app).isEmpty()) FirebaseApp.initializeApp(app,
            FirebaseOptions.Builder().setApplicationId("1:1:android:1").setProjectId("p").setApiKey("k").build())
        // Firebase may already be set up by an earlier test in the same process, and a second
        // default initializeApp throws, hence the getApps check just before this line.
        SipServiceTest.bindServices(app, null)
        // Grants these permissions up front so that no permission prompt comes between the taps.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.POST_NOTIFICATIONS, Manifest.permission.READ_PHONE_STATE)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Switches the main screen to the conference tab, where the New conference button is
        // found.
        main.bottomNavigation.selectedItemId = R.id.conferenceFragment
        // A finger reaches the topmost of the nodes drawn at a place: the last one drawn.
        fun tap(label: String) = click(await { roots().forEach { it.measureAndLayoutForTest() }; nodes().lastOrNull { n ->
            (n.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } + n.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty()).contains(label) } })
        // tap lays out every root on each round, because frames draw nothing here. Among the nodes
        // whose text or content description equals the label, it clicks the last one.
        tap("New conference")
        // One tap on Bob ticks his box and counts him once; a second tap unticks him and counts him out.
        val members = main.findViewById<TextView>(R.id.tv_conference_users_count)
        fun ticked() = nodes().any { it.config.getOrNull(SemanticsProperties.ContentDescription)?.contains("Checked content description") == true }
        // Typing a name filters the list so that the row to tap is on screen.
        main.searchContactsEditText.setText("Bob")
        // The count starts at 1 with no one ticked, so ticking Bob gives 2 and unticking him gives
        // 1 again.
        tap("Bob"); assertTrue(ticked()); assertEquals("Members: 2", members.text.toString())
        tap("Bob"); assertFalse(ticked()); assertEquals("Members: 1", members.text.toString())
        // Bob and Carol end up ticked, each one picked after filtering for that name.
        for (name in listOf("Bob", "Carol")) { main.searchContactsEditText.setText(name); tap(name) }
        tap("Next")
        // Puts Team into the last editable field through its SetText action, as typing would.
        await { nodes().lastOrNull { SemanticsActions.SetText in it.config } }.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString("Team"))
        tap("Complete")
        // Drains every activity that the main screen started until the conference screen's intent
        // appears.
        val started = await { generateSequence { shadowOf(main).nextStartedActivity }.firstOrNull { it.component?.className == TeleconferenceActivity::class.java.name } }
        // The payload lists 1001 first, followed by the two contacts in the order they were
        // picked.
        assertEquals(listOf("1001", "1002", "1003"), (started.getSerializableExtra("CREATE_CONFERENCE_PAYLOAD") as CreateConferencePayload).numbers)
        // Builds the conference screen from the exact intent the main screen started.
        val activity = Robolectric.buildActivity(TeleconferenceActivity::class.java, started).setup().also { shown += it }.get()
        val meeting = createTeam(activity)
        assertEquals(listOf("1001", "1002", "1003"), meeting.participants.keys.toList())
        assertTrue(shows("Team"))
        // My microphone off: the server mutes me and the conference call goes quiet.
        click(footer()[3])
        // The mute has to reach both the server's participant record and the local call.
        await { meeting.participants["1001"]!!.voiceStatus.takeIf { it == "off-voice" } }
        await { sip.conferenceCall.isMicrophoneMuted.takeIf { it } }
        val back = book.updateAddressBookSource(Source.SERVICE) // the stored source outlives the test
        // The source switch is awaited until it completes, before the file server shuts down.
        await { back.isCompleted.takeIf { it } }
        files.shutdown()
    }

    @Test
    fun ownerAddsAParticipantAndStopsTheConference() {
        // The payload names the participants to invite, and createTeam then completes the
        // creation.
        val activity = start("CREATE_CONFERENCE_PAYLOAD" to CreateConferencePayload("Team", listOf("1002", "1003")))
        val meeting = createTeam(activity)
        click(tagged("button_add_participant_conference"))
        val pick = shadowOf(activity).nextStartedActivityForResult
        // The picker is opened for a result and flagged as a conference contact choice. The test
        // answers it with number 1004, whose leg setLegs answers.
        assertTrue(pick.intent.getBooleanExtra("conferenceContact", false))
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, Intent().putExtra("number", "1004"))
        // Waits until the server holds a participant entry for 1004.
        await { meeting.participants["1004"] }
        // Hang up, followed by the confirm button of the dialog that hang up opens.
        click(footer()[5])
        click(tagged("button_confirm_alert_dialog"))
        Thread.sleep(4000) // the stop screen shows for 4 s
        // Stopping as the owner removes the meeting from the server altogether, then closes the
        // screen and leaves the service with no conference call.
        await { server.meetings().isEmpty().takeIf { it } }
        await { activity.isFinishing.takeIf { it } }
        assertEquals(false, sip.hasConferenceCall())
    }

    /**
     * Set by bobStarts and reused by the tab test, which stops and starts conferences as Bob.
     */
    private lateinit var bob: ElphApiWebSocket

    /** Bob starts a conference that calls me, through the app's own socket and request; answers its id. */
    private fun bobStarts(name: String): String {
        // Filled by the conference listener with the id that the server returns for Bob's request.
        val ids = LinkedBlockingQueue<String>()
        bob = ElphApiWebSocket(server.url(), SipAccountData.getDefault().apply { number = "1002"; conferencePassword = "pw" })
        bob.setConferenceReceivedListener(object : ElphApiWebSocket.ConferenceReceivedListener {
            override fun onConfIDReceive(conferenceId: ConferenceId) { ids.add(conferenceId.id) }
        })
        // The listeners form a chain: once login is ready, Bob authenticates; once auth is ready,
        // he creates the conference with himself as owner and 1001 invited.
        bob.setAuthObserveReadyListener(object : ElphApiWebSocket.AuthObserveReadyListener {
            override fun onAuthObserveReady() = ElphApiConfrenceKt.createConference(bob, ActionStartConference(name, "1002", arrayListOf("1002", "1001")))
        })
        bob.setLoginObserveReadyListener(object : ElphApiWebSocket.LoginObserveReadyListener {
            override fun onLoginObserveReady() = bob.authenticate()
        })
        // The socket's work only advances while await pumps the looper, so the listeners above are
        // all set before the first round.
        val id = await { ids.poll() }
        // The server's call to 1001 must be for the same meeting that Bob was told about.
        assertEquals(id, await { dialled.poll() })
        return id
    }

    @Test
    fun joinsAListedConferenceAndLeavesIt() {
        val id = bobStarts("Daily")
        // The meeting still exists with 1001's leg hung up, so 1001 can rejoin it.
        server.hungUp(id, "1001") // Bob's call was missed; the conference stays listed.
        // Opens the screen on an existing conference id instead of a create payload. Here the
        // member id is 1001.
        val activity = start("ANSWERED_CONFERENCE_ID" to id, "member_id" to MemberId("1001", "number"))
        activity.onNetworkAvailable(true)
        // Joining asks the server to call me again, and the app takes that call up by itself.
        assertEquals(id, await { dialled.poll() })
        // conferenceCalls asserts that the app answers this second call by itself, with no user
        // action.
        assertTrue(conferenceCalls(id))
        server.answered(id, "1001")
        await { shows("Bob").takeIf { it } }
        assertTrue(shows("Daily"))
        click(footer()[5])
        click(tagged("button_confirm_alert_dialog"))
        Thread.sleep(4000) // the stop screen shows for 4 s
        // Leaving as a participant keeps the meeting on the server, unlike the owner's stop. Only
        // 1001's line status turns disconnected.
        await { server.meetings().single().participants["1001"]!!.lineStatus.takeIf { it == "disconnected" } }
        await { activity.isFinishing.takeIf { it } }
        // The screen asked the service to hang up, and the test hands it that intent so the
        // conference call ends.
        deliver("HANGUP_CURRENT_CALL")
        assertEquals(false, sip.hasConferenceCall())
    }

    @Test
    fun answersAnIncomingConference() {
        val id = bobStarts("Daily")
        // Not a conference of mine: the call rings, and its notification opens the conference screen.
        StubSipNetwork.incomingCall("\"Bob\" <sip:conf@127.0.0.1>", "Contact: <sip:conf-id%3a$id@127.0.0.1>\r\n")
        val nm = shadowOf(app.getSystemService(NotificationManager::class.java))
        // Scans every posted notification's content intent for the incoming-conference flag. That
        // intent is the one a tap on the notification would open.
        val open = await { nm.allNotifications.map { shadowOf(it.contentIntent).savedIntent }.firstOrNull { it.hasExtra("IS_INCOMING_TELECONFERENCE") } }
        shown += Robolectric.buildActivity(TeleconferenceActivity::class.java, open).setup()
        // The answer screen is up once the Teleconference title shows.
        await { shows("Teleconference").takeIf { it } }
        assertTrue(shows("Bob")) // the caller, named on the answer screen
        // Pick up: the answer button is swiped to the right.
        swipe(roots().single().view, 400)
        // The swipe made the app start the service with the answer action, and the service acts on
        // it only when the intent is delivered.
        deliver("ANSWER_INCOMING_CALL")
        // State 5 is CONFIRMED in pjsua2's invite states, which means the call is connected.
        await { (sip.currentCall.getInfo().state == 5).takeIf { it } }
        await { shows("Bob").takeIf { it } }
        assertTrue(shows("Daily"))
        // The service's conference data now holds Bob's meeting id, taken from the Contact header
        // of the call.
        assertEquals(id, sip.conferenceData.id)
        // My microphone off: the server knows me and mutes me.
        click(footer()[3])
        await { server.meetings().single().participants["1001"]!!.voiceStatus.takeIf { it == "off-voice" } }
    }

    /** Hands the service the action the app started it with, as Android would. */
    private fun deliver(action: String) = controller.withIntent(await {
        // Drains the started services until one has an action ending with the given name, then
        // runs onStartCommand with flags 0 and startId 0.
        generateSequence { shadowOf(app).nextStartedService }.firstOrNull { it.action?.endsWith(action) == true }
    }).startCommand(0, 0)

    private fun swipe(view: View, dx: Int) {
        val x = view.width / 2f
        // The touch is made at the horizontal centre, 67 dp above the bottom edge, converted to
        // pixels with the screen density.
        val y = view.height - 67 * view.resources.displayMetrics.density
        // Every event in one gesture shares this down time.
        val down = SystemClock.uptimeMillis()
        fun touch(action: Int, at: Float) {
            view.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, at, y, 0))
            // Idles after each event so the touch handlers and animations run before the next
            // move.
            shadowOf(Looper.getMainLooper()).idle()
        }
        touch(MotionEvent.ACTION_DOWN, x)
        // Twenty even steps. For dx = 400, each step moves the touch 20 px to the right.
        for (step in 1..20) touch(MotionEvent.ACTION_MOVE, x + dx * step / 20f)
        touch(MotionEvent.ACTION_UP, x + dx)
    }

    @Test
    fun turnsOnVideo() {
        val activity = start("CREATE_CONFERENCE_PAYLOAD" to CreateConferencePayload("Team", listOf("1002", "1003")))
        createTeam(activity)
        click(footer()[2])
        // Two media entries on the call means that a video stream has joined the audio.
        await { (sip.conferenceCall.getInfo().media.size == 2).takeIf { it } }
        assertTrue(sip.conferenceCall.isVideoConference)
        // The incoming video and my preview show without any other change of the screen.
        await { activity.findViewById<View>(R.id.participant_incoming_video) }
        await { activity.findViewById<View>(R.id.current_participant_preview_video) }
    }

    /**
     * Users alice and bob, both with password pw. Rooms and messages are read under its lock,
     * because its own threads change them.
     */
    private val chat = ChatServer().apply { addUser("alice", "pw", "Alice"); addUser("bob", "pw", "Bob") }

    /**
     * Alice is signed in at the chat stand-in, its websocket closed as the covered main screen leaves it; she creates
     * "Team", and the footer's chat opens the meeting's room. Answers the sheet and the room's id.
     */
    private fun openChat(): Pair<ChatBottomSheetFragment, String> {
        // Starts the chat server and stores its URL and Alice's login in the shared account.
        // closeChat later uses that URL to decide whether to clean up.
        AccountPrefs(app).persistConfiguredAccounts(account.apply {
            chatServerUrl = chat.start(); chatServerLogin = "alice"; chatServerPassword = "pw"; conferenceDomain = ""
        })
        val client = ChatsModule.provideElphChatClient()!!
        val signedIn = LinkedBlockingQueue<Any>()
        // Signs in first. The user information is fetched only after a successful authentication,
        // so signedIn stays empty if the sign-in fails.
        client.authenticate { if (it) client.getUserInformation { me -> signedIn.add(me) } }
        await { signedIn.poll() }
        val activity = start("CREATE_CONFERENCE_PAYLOAD" to CreateConferencePayload("Team", listOf("1002", "1003")))
        val meeting = createTeam(activity)
        // Footer index 1 is the chat button. Opening it makes the app create a room on the chat
        // server tagged with the meeting id.
        click(footer()[1])
        val room = await { synchronized(chat) { chat.rooms.values.firstOrNull { it["meetingId"] == meeting.id } } }
        // The sheet is attached under this tag, so the wait ends once it is added.
        val sheet = await { activity.supportFragmentManager.findFragmentByTag("ChatBottomSheetFragment") as ChatBottomSheetFragment? }
        // The room's _id is the target that the message tests post into.
        return sheet to room["_id"] as String
    }

    @After
    fun closeChat() {
        // Returns at once when the account has no chat server URL. Only openChat sets one.
        if (account.chatServerUrl.isNullOrEmpty()) return
        // Disconnects the shared client before the server stops.
        ChatsModule.provideElphChatClient()?.client?.disconnect()
        chat.stop()
        runBlocking(Dispatchers.IO) { ElphDatabase(app).clearAllTables() } // a singleton: the next test's stand-in gives the same ids
    }

    /**
     * Depth-first search for a TextView whose text equals the given text exactly.
     */
    private fun View.find(text: String): View? = if (this is TextView && this.text.toString() == text) this
        else (this as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { g.getChildAt(it).find(text) } }

    /** The sheet's view showing [text], once its list shows it (laid out here, as a dialog's list gets no frame; a paging generation that missed it is reloaded). */
    private fun ChatBottomSheetFragment.shows(text: String): View {
        var reload = 0L
        return await {
            val list = binding!!.rvMessages
            // Measuring with 0, 0, which is the UNSPECIFIED spec, and laying out at 1000 by 2000
            // px makes RecyclerView bind rows without a frame.
            list.measure(0, 0); list.layout(0, 0, 1000, 2000)
            // When the text is missing, the paging adapter is refreshed at most once every 700 ms
            // of wall time. null.also returns null, so await keeps trying.
            list.find(text) ?: null.also {
                if (System.currentTimeMillis() > reload) { reload = System.currentTimeMillis() + 700; messagePagingDataAdapter.refresh() }
            }
        }
    }

    private fun ChatBottomSheetFragment.send(text: String) {
        binding!!.customEditMessage.setText(text)
        // The send button sits inside the custom edit view, so it is looked up there and clicked
        // as a tap would.
        binding!!.customEditMessage.findViewById<View>(R.id.buttonSend).performClick()
    }

    private fun stored(text: String) = synchronized(chat) { chat.messages.firstOrNull { it["msg"] == text } }

    @Test
    fun sendsTheFirstConferenceChatMessage() {
        val (sheet, _) = openChat()
        sheet.send("Agenda")
        // Passes once the chat server stores a message with this exact text.
        await { stored("Agenda") }
    }

    @Test
    fun showsAnotherParticipantsConferenceChatMessage() {
        val (sheet, room) = openChat()
        // Posted on the server as Bob, so the sheet must pick it up through its live subscription
        // or a reload.
        synchronized(chat) { chat.addMessage(room, "bob", "Bob here") }
        sheet.shows("Bob here")
    }

    @Test
    fun deletesAConferenceChatMessage() {
        val (sheet, room) = openChat()
        synchronized(chat) { chat.addMessage(room, "alice", "Typo") }
        // Climbs from the message text to the nearest ancestor that has a click listener, which is
        // the row that opens the popup menu.
        generateSequence(sheet.shows("Typo")) { it.parent as? View }.first { it.hasOnClickListeners() }.performClick()
        // Waits for a showing popup whose content has the menu list.
        val menu = await { shadowOf(app).latestPopupWindow?.takeIf { it.isShowing }?.contentView?.findViewById<RecyclerView>(R.id.popupRecycler) }
        (0 until menu.adapter!!.itemCount).firstNotNullOf { i ->
            menu.scrollToPosition(i); menu.measure(0, 0); menu.layout(0, 0, 1000, 2000)
            // Each position is scrolled to and laid out so its view holder exists. firstNotNullOf
            // throws if no row is the delete item.
            menu.findViewHolderForAdapterPosition(i) as? DeleteMessageViewHolder
        }.itemView.performClick()
        // The delete item opens a confirm dialog, and its confirm button sends the deletion.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btnConfirmDeleteMessage).performClick()
        await { (stored("Typo") == null).takeIf { it } }
    }

    /** Creates "Team" with 1002 as the owner does from the create screens; answers the meeting's id. */
    private fun create(vm: ConferenceViewModel): String {
        // The view model is driven directly, without a screen: service first, then the payload,
        // then the socket.
        vm.setSipService(sip)
        vm.setCreateConferencePayload(CreateConferencePayload("Team", listOf("1001", "1002")))
        vm.initWebsocket()
        // Waits until the socket reports the new conference's id, then subscribes to that
        // meeting's data.
        val id = await { (vm.conferenceState.value as? ConferenceState.ConferenceIdReceived)?.conferenceId }
        vm.subscribeMeetingData(id)
        return id.id
    }

    @Test
    fun listsActiveConferences() {
        val id = create(ConferenceViewModel())
        val list = ConferenceListViewModel()
        list.setSipService(sip)
        list.initWebsocket(account)
        // Reads the newest state that the list has emitted, until it is a loaded list.
        val shown = await { (list.conferenceListState.replayCache.last() as? ConferenceListState.LoadedList)?.conferenceInfoDataset }
        // Exactly one active conference is listed, and it is the one created above.
        assertEquals(listOf(id), shown.map { it.meetingId })
        list.closeWebsocket()
    }

    @OptIn(ExperimentalComposeUiApi::class)
    @Test
    fun conferenceTabFollowsAStopAndAStartThatComeAtOnce() {
        val daily = bobStarts("Daily")
        if (FirebaseApp.getApps(app).isEmpty()) FirebaseApp.initializeApp(app,
            FirebaseOptions.Builder().setApplicationId("1:1:android:1").setProjectId("p").setApiKey("k").build())
        SipServiceTest.bindServices(app, null)
        Robolectric.buildActivity(MainActivity::class.java).setup().also { shown += it }.get().bottomNavigation.selectedItemId = R.id.conferenceFragment
        // Lays out every root before checking the text, because frames draw nothing under this
        // runner.
        fun listed(name: String) = roots().onEach { it.measureAndLayoutForTest() }.let { shows(name) }
        await { listed("Daily").takeIf { it } }
        // Both events reach the list while the screen's thread is held, as when they come close together.
        ElphApiConfrenceKt.stopConference(bob, daily)
        // The stop of Daily and the start of Late are sent back to back, with no wait between
        // them.
        ElphApiConfrenceKt.createConference(bob, ActionStartConference("Late", "1002", arrayListOf("1002", "1001")))
        // Real time for both socket events to arrive before the looper is pumped again.
        Thread.sleep(1000)
        await { listed("Late").takeIf { it } }
        // Daily must be gone and Late shown, so neither event may be lost or applied out of order.
        assertFalse(listed("Daily"))
    }

    @Test
    fun conferenceChatStaysLiveAfterTheScreenReturns() {
        val (sheet, room) = openChat()
        val client = ChatsModule.provideElphChatClient()!!
        // Waits for the message subscription and an online connection before the screen is paused.
        await { client.subscriptionMap[ElphChatClient.SUB_UPDATE_MESSAGES]?.takeIf { client.chatSeverUserConnectionStateLiveData.value == UserConnectionState.ONLINE } }
        // shown.last() is the conference screen that openChat built. Pausing and resuming it
        // should restore the subscription.
        shown.last().pause().resume()
        await { client.subscriptionMap[ElphChatClient.SUB_UPDATE_MESSAGES] }
        synchronized(chat) { chat.addMessage(room, "bob", "Back again") }
        // The view model has to receive Bob's message that was posted after the resume.
        await { sheet.viewModel.sentMessageLiveData.value?.takeIf { it.message == "Back again" } }
    }

    @Test
    fun participantUpdatesGoOnAfterAnEmptyOne() {
        val vm = ConferenceViewModel()
        val id = create(vm)
        await { vm.conferenceState.value as? ConferenceState.ConferenceParticipantEntityDataReceived }
        // The view model's socket is private, so reflection reads it in order to feed its channel.
        val socket = ConferenceViewModel::class.java.getDeclaredField("elphApiWebSocket").apply { isAccessible = true }.get(vm) as ElphApiWebSocket
        // Pushes an empty partial participant update straight into the socket's channel.
        runBlocking { socket.participantPartialDataChannel.send(emptyList()) }
        server.hungUp(id, "1002")
        // A later real change, 1002 hanging up, must still arrive as an update with 1002
        // disconnected.
        await { (vm.conferenceState.value as? ConferenceState.ConferenceParticipantUpdate)?.participantEntityData?.singleOrNull { it.number == "1002" && it.lineStatus == "disconnected" } }
        vm.closeWebsocket()
    }
}
