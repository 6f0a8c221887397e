package org.cyberix.android.app.teleconference

import android.os.Looper
import org.cyberix.android.app.elph.sip.SipService
import org.cyberix.android.app.elph.sip.data.SipAccountData
import org.cyberix.android.app.teleconference.ui.conference.ConferenceState
import org.cyberix.android.app.teleconference.ui.conference.ConferenceViewModel
import org.cyberix.android.app.teleconference.ui.conference_list.state.ConferenceListState
import org.cyberix.android.app.teleconference.ui.conference_list.viewmodel.ConferenceListViewModel
import org.cyberix.android.app.teleconference.ui.utils.CreateConferencePayload
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.pjsip.pjsua2.StubSipNetwork
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import stubs.conference.ConferenceServer

/** The conference jobs through the app's view models, its SipService and the conference stand-in. */
@RunWith(RobolectricTestRunner::class)
class ConferenceJobsTest {
    private val server = ConferenceServer().start()
    private lateinit var controller: ServiceController<SipService>
    private lateinit var sip: SipService
    private val account = SipAccountData.getDefault().apply {
        host = "127.0.0.1"; number = "1001"; authName = "1001"; password = "secret"
        conferenceServerUrl = server.url(); conferencePassword = "pw"
    }

    @Before
    fun setUp() {
        server.addUser("1001", "pw", "1001", "Alice")
        controller = Robolectric.buildService(SipService::class.java).create()
        sip = controller.get()
        sip.registerAccount(account)
        await { sip.isRegistered.takeIf { it } }
    }

    @After
    fun tearDown() {
        controller.destroy()
        server.stop()
    }

    private fun <T> await(get: () -> T?): T {
        repeat(200) {
            StubSipNetwork.flush()
            shadowOf(Looper.getMainLooper()).idle()
            get()?.let { return it }
            Thread.sleep(25)
        }
        throw AssertionError("timed out")
    }

    /** Creates "Team" with 1002 as the owner does from the create screens; answers the meeting's id. */
    private fun create(vm: ConferenceViewModel): String {
        vm.setSipService(sip)
        vm.setCreateConferencePayload(CreateConferencePayload("Team", listOf("1001", "1002")))
        vm.initWebsocket()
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
        val shown = await { (list.conferenceListState.value as? ConferenceListState.LoadedList)?.conferenceInfoDataset }
        assertEquals(listOf(id), shown.map { it.meetingId })
        list.closeWebsocket()
    }
}
