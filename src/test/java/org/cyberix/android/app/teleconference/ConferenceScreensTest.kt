/*
 * Drives the teleconference Compose screens under Robolectric by placing each in a fresh
 * ComponentActivity, reading its semantics tree and firing click, text and touch actions as a user
 * would. The show function mounts content and returns a reader over the semantics nodes of every
 * open window. After each action the main looper is idled, so recomposition and callbacks land
 * before the next assertion. The screens' callbacks append labels to the shared clicks list, so
 * each test asserts which handlers ran and in what order. Activities opened by show are kept and
 * torn down after each test, and the recomposer factory that show swaps in is restored there.
 */
package org.cyberix.android.app.teleconference

import android.app.Application
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.WindowManagerGlobal
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.InternalComposeUiApi
import androidx.compose.ui.platform.InfiniteAnimationPolicy
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.platform.WindowRecomposerFactory
import androidx.compose.ui.platform.WindowRecomposerPolicy
import androidx.compose.ui.platform.createLifecycleAwareWindowRecomposer
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import java.time.Duration
import kotlinx.coroutines.awaitCancellation
import org.cyberix.android.app.teleconference.model.MemberId
import org.cyberix.android.app.teleconference.model.info.ConferenceInfo
import org.cyberix.android.app.teleconference.model.monitoring.receiving.ParticipantEntityData
import org.cyberix.android.app.teleconference.ui.conference.ConferenceAnswerUiEvent
import org.cyberix.android.app.teleconference.ui.conference.ConferenceBottom
import org.cyberix.android.app.teleconference.ui.conference.ConferenceFooterUiEvent
import org.cyberix.android.app.teleconference.ui.conference.ConferenceHeaderUiEvent
import org.cyberix.android.app.teleconference.ui.conference.ConferencePopupMenuUiEvent
import org.cyberix.android.app.teleconference.ui.conference.ConferenceParticipantsModalBottomSheet
import org.cyberix.android.app.teleconference.ui.conference.PopupWindowDialog
import org.cyberix.android.app.teleconference.ui.conference.ConferenceScreen
import org.cyberix.android.app.teleconference.ui.conference_answer.ConferenceAnswerScreen
import org.cyberix.android.app.teleconference.ui.conference_list.components.ConferenceListScreen
import org.cyberix.android.app.elph.sip.SipServiceTest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config

/** The conference screens as the jobs drive them: list, answer, take part and moderate. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ConferenceScreensTest {
    /**
     * Labels appended by the screens' callbacks; JUnit makes a new test instance for each test, so
     * the list starts empty every time.
     */
    private val clicks = mutableListOf<String>()

    /** The app's databases, opened by earlier tests, bind Room's invalidation service again. */
    @Before
    fun bindServices() = SipServiceTest.bindServices(RuntimeEnvironment.getApplication(), null)

    /**
     * Every entry gets the same constructor values except the two arguments passed, so entries
     * differ only in meeting id and title.
     */
    private fun info(id: String, name: String) =
        ConferenceInfo("1001", id, "2026-12-16T10:00", name, "", "", "1001", MemberId("1001", "number"))

    /**
     * Compose root of the activity shown last; touch and swipe dispatch into it, so show must run
     * first.
     */
    private lateinit var view: View

    /** Shows the content; the answer lists its semantics nodes, merged as a user reads them or one by one.
     * Frame loops that never end (a popup polls its place every frame) are parked, as compose's test rule does. */
    @OptIn(InternalComposeUiApi::class, ExperimentalComposeUiApi::class)
    private fun show(content: @Composable () -> Unit): (Boolean) -> List<SemanticsNode> {
        // Robolectric's setup() takes the activity to resumed; the controller is kept in shown so
        // closeScreens can end it.
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().also { shown += it }.get()
        // Infinite operations suspend until cancelled, so an endless frame loop never completes
        // and idling the looper can still return.
        val parked = object : InfiniteAnimationPolicy {
            override suspend fun <R> onInfiniteOperation(block: suspend () -> R): R = awaitCancellation()
        }
        // Set before setContent so the recomposer made for this content gets the parked policy; it
        // stays in force until closeScreens restores the default.
        WindowRecomposerPolicy.setFactory { it.createLifecycleAwareWindowRecomposer(parked) }
        activity.setContent(content = content)
        // Lets the first frames compose before the root is looked up and nodes are read.
        settle()
        // Depth-first search for the first view implementing ViewRootForTest; gives null when no
        // view in the subtree does.
        fun root(v: View): ViewRootForTest? = v as? ViewRootForTest
            ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { root(g.getChildAt(it)) } }
        // The !! fails the test at once if setContent left no compose root under the decor view.
        view = root(activity.window.decorView)!!.view
        // Popups are windows of their own: every window's nodes are read.
        return { merged -> WindowManagerGlobal.getInstance().windowViews.mapNotNull(::root).flatMap { it.semanticsOwner.getAllSemanticsNodes(merged) } }
    }

    /**
     * Controllers of every activity shown in this test, in order, for closeScreens.
     */
    private val shown = mutableListOf<ActivityController<*>>()

    /** Ends the screens and lets compose's dispatcher run dry, so later tests' windows find it idle
     * with the default recomposer. */
    @OptIn(InternalComposeUiApi::class)
    @After
    fun closeScreens() {
        // Takes each activity through pause, stop and destroy so its compositions are disposed.
        shown.forEach { it.pause().stop().destroy() }
        // Runs tasks posted for up to one virtual second, so the work queued by the teardown
        // finishes before the next test.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // Puts back the default factory that show replaced, so the parked policy does not leak
        // into later tests.
        WindowRecomposerPolicy.setFactory(WindowRecomposerFactory.LifecycleAware)
    }

    /**
     * The state holds "m2"; with the entries m1 and m2, the list test expects one Join and one
     * Leave. Each callback records its label, followed by the meeting id where there is one.
     */
    private fun showList(list: List<ConferenceInfo>) = show {
        ConferenceListScreen(list, mutableStateOf("m2"), { clicks += "button " + it.meetingId },
            { clicks += "reopen " + it.meetingId }, { clicks += "create" })
    }

    /** Runs what is due, then lets a few frames pass (a popup composes a frame later). */
    private fun settle() = repeat(3) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)) }

    /**
     * One gesture must reuse the same down time in every event, since MotionEvent's downTime ties
     * the moves and the up to their down; swipe passes it through.
     */
    private fun touch(action: Int, x: Float, y: Float, down: Long = SystemClock.uptimeMillis()) {
        // The trailing 0 is the meta state, meaning no modifier keys.
        view.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0))
        // Runs whatever the event posted before the next event is sent.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Drags the answer swiper (the middle of the bottom row) sideways by dx pixels. */
    private fun swipe(dx: Int) {
        val x = view.width / 2f
        // Touches 67 dp above the bottom edge, converted to pixels by the density; at density 2
        // that is 134 px up from the bottom.
        val y = view.height - 67 * view.resources.displayMetrics.density
        val down = SystemClock.uptimeMillis()
        touch(MotionEvent.ACTION_DOWN, x, y, down)
        // Twenty moves of dx/20 each: for dx = 400 the pointer passes x+20, x+40 and so on up to
        // x+400, so the drag is gradual rather than a single jump.
        for (step in 1..20) touch(MotionEvent.ACTION_MOVE, x + dx * step / 20f, y, down)
        touch(MotionEvent.ACTION_UP, x + dx, y, down)
        // Extra looper time lets whatever the swiper posted after the release run, including the
        // callback.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
    }

    /**
     * single throws when no node or several nodes carry the tag, so this also serves as an
     * existence check.
     */
    private fun List<SemanticsNode>.tagged(id: String) =
        single { it.config.getOrNull(SemanticsProperties.TestTag) == "org.cyberix.android.app.ip_phone:id/$id" }

    /**
     * Exact match against any of a node's text entries; a merged node can carry several texts.
     */
    private fun List<SemanticsNode>.withText(text: String) =
        filter { n -> n.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true }

    private fun click(node: SemanticsNode) {
        // Calls the click action directly rather than by touch; reading a key the config lacks
        // throws, and the !! fails if the action has no lambda.
        node.config[SemanticsActions.OnClick].action!!.invoke()
        settle()
    }

    @Test
    fun joinsOrReopensListedConferences() {
        val nodes = showList(listOf(info("m1", "Team"), info("m2", "Daily")))
        assertEquals(1, nodes(true).withText("Join").size)
        assertEquals(1, nodes(true).withText("Leave").size)
        // Each query calls nodes again, so it reads the tree as it stands after the previous
        // click.
        click(nodes(true).withText("Join").single())
        // The expected list holds only two labels, so clicking Join and every clickable node
        // titled Team or Daily must fire only the m1 button and the m2 reopen.
        nodes(true).withText("Team").filter { SemanticsActions.OnClick in it.config }.forEach(::click)
        nodes(true).withText("Daily").filter { SemanticsActions.OnClick in it.config }.forEach(::click)
        assertEquals(listOf("button m1", "reopen m2"), clicks)
    }

    @Test
    fun emptyListSaysSo() {
        val nodes = showList(emptyList())
        // The empty list must render its message exactly once.
        assertEquals(1, nodes(true).withText("There are no active conferences").size)
    }

    @Test
    fun incomingConferenceIsPickedUpOrDeclinedBySwipe() {
        // Pick up, decline and back each record a label; "4033" must be visible on the screen.
        val event = ConferenceAnswerUiEvent({ clicks += "pick up" }, { clicks += "decline" }, { clicks += "back" }, "4033")
        // Each direction gets a fresh screen: +400 px must record pick up and -400 px decline, in
        // that order.
        for (dx in listOf(400, -400)) {
            val nodes = show { ConferenceAnswerScreen(PaddingValues(), event) }
            assertTrue(nodes(true).withText("4033").isNotEmpty())
            swipe(dx)
        }
        assertEquals(listOf("pick up", "decline"), clicks)
    }

    @Test
    fun conferenceShowsParticipantsAndAddsOne() {
        // Both are connected: 1001 has voice on and 1002 has it off.
        val people = listOf("1001" to "on-voice", "1002" to "off-voice").map { (number, voice) ->
            ParticipantEntityData().apply { this.number = number; displayName = "User $number"; voiceStatus = voice; lineStatus = "connected" }
        }
        val header = ConferenceHeaderUiEvent({ clicks += "add" }, 0, "Team")
        // The first participant, 1001, is passed again after the list; the header's callback
        // records "add".
        val nodes = show { ConferenceScreen(PaddingValues(), people, people[0], header, mutableStateOf(true)) }
        assertTrue(nodes(true).withText("Team").isNotEmpty())
        // User 1002 must appear exactly once in the merged tree.
        assertEquals(1, nodes(true).withText("User 1002").size)
        // Read unmerged so tags on nodes inside merged ones are seen; the call only asserts,
        // through single, that 1002's microphone node exists.
        nodes(false).tagged("participant_micro_1002")
        click(nodes(true).tagged("button_add_participant_conference"))
        assertEquals(listOf("add"), clicks)
    }

    @Test
    fun ownerReleasesAParticipantFromItsPopup() {
        // Only the number and line status are set; the test expects the popup for this connected
        // participant to offer Release.
        val participant = ParticipantEntityData().apply { number = "1002"; lineStatus = "connected" }
        // isPositiveEvent picks the prefix: true records "call " and false records "release ",
        // followed by the number.
        val popup = ConferencePopupMenuUiEvent(onChangeCallState = { clicks += (if (it.isPositiveEvent) "call " else "release ") + it.participantEntityData.number })
        val nodes = show { PopupWindowDialog(participant, popup, mutableIntStateOf(0)) }
        click(nodes(true).withText("Release").single())
        assertEquals(listOf("release 1002"), clicks)
    }

    @Test
    fun footerControlsReachTheirHandlers() {
        // The video and speaker handlers return true; all six handlers record labels.
        val footer = ConferenceFooterUiEvent({ clicks += "video"; true }, { clicks += "speaker"; true }, { clicks += "mute" },
            { clicks += "chat" }, { clicks += "exit" }, { clicks += "hang up" })
        val nodes = show { ConferenceBottom(mutableStateOf(false), ParticipantEntityData(), 0, footer) }
        // Every clickable node is clicked in tree order, so the expected list fixes the order of
        // the controls as well as their wiring.
        nodes(true).filter { SemanticsActions.OnClick in it.config }.forEach(::click)
        assertEquals(listOf("exit", "chat", "video", "mute", "speaker", "hang up"), clicks)
    }

    @Test
    fun participantSearchShowsTheMatches() {
        val people = listOf("1001" to "Alice", "1002" to "Bob", "1003" to "Carol").map { (number, name) ->
            ParticipantEntityData().apply { this.number = number; displayName = name; lineStatus = "connected" }
        }
        // Alice and Bob at first; the state is read inside show's lambda, so replacing its value
        // recomposes the sheet.
        val list = mutableStateOf(people.take(2))
        val nodes = show { ConferenceParticipantsModalBottomSheet(mutableStateOf(true), PaddingValues(), list.value, ConferencePopupMenuUiEvent(), mutableStateOf(false)) }
        // Types "Bo" through the field's SetText action; unmerged nodes are read so the field's
        // own tagged node is found.
        nodes(false).tagged("search_field_bottom_sheet").config[SemanticsActions.SetText].action!!.invoke(AnnotatedString("Bo"))
        settle()
        list.value = people // Carol joins while the search is shown
        settle()
        // After Carol joins, the count must still be that of the matches for "Bo", which is one.
        assertEquals(listOf("Participants 1"), nodes(false).tagged("participants_quantity_bottom_sheet").config[SemanticsProperties.Text].map { it.text })
        // Bob, the one match, must appear exactly once.
        assertEquals(1, nodes(true).withText("Bob").size)
    }
}
