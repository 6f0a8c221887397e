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
import org.cyberix.android.app.elph.ApplicationIpPhone
import org.cyberix.android.app.elph.calling.ContactsActivity
import org.cyberix.android.app.elph.feature.phone.fragment.PhoneFragment
import org.cyberix.android.app.elph.sip.SipService
import org.cyberix.android.app.elph.sip.data.SipAccountData
import org.cyberix.android.app.elph.utils.AccountPrefs
import org.junit.Assert.assertEquals
import org.junit.Assert.fail
import org.junit.After
import org.junit.Before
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
 * pjsua2 stand-in. (MainActivity can't start under Robolectric while activity_main's tv_sip_number
 * lies outside lv_users_name.)
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = ApplicationIpPhone::class)
class PhoneTabJobsTest {
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var sip: SipService

    @Before
    fun signIn() {
        if (FirebaseApp.getApps(app).isEmpty()) FirebaseApp.initializeApp(app,
            FirebaseOptions.Builder().setApplicationId("1:1:android:1").setProjectId("p").setApiKey("k").build())
        ShadowChoreographer.setPaused(true) // frames come only as the test's clock moves, so endless animations end
        Robolectric.setupContentProvider(TedPermissionProvider::class.java) // the permission library's context
        val account = SipAccountData.getDefault().apply {
            host = "127.0.0.1"; number = "2001"; authName = "2001"; password = "secret"
            chatServerUrl = "http://127.0.0.1:9/"; chatServerLogin = "me"; chatServerPassword = "pw"; conferenceDomain = ""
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
}
