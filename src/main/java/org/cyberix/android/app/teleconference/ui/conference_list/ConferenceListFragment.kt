/*
 * Shows the user's teleconferences in a Compose view and starts TeleconferenceActivity to join,
 * answer or create one. The fragment binds the SIP service when its view is created. If the
 * service is already present when the view is ready, initConferenceListFragment sets up
 * ConferenceListViewModel, opens its websocket and folds its state flow into a remembered set of
 * conferences; otherwise only an empty list with a create action is shown. The viewModel field is
 * assigned only inside that composition, so lifecycle callbacks and launch helpers check
 * isInitialized first. Each launch path closes the websocket, when a view model exists, before
 * starting the activity.
 */
package org.cyberix.android.app.teleconference.ui.conference_list

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewmodel.compose.viewModel
import kotlinx.coroutines.flow.onEach
import org.cyberix.android.app.chats.fragments.util.BaseFragmentArg
import org.cyberix.android.app.elph.calling.CallStatusReceiver
import org.cyberix.android.app.elph.feature.contacts.viewmodel.AddressBookViewModel
import org.cyberix.android.app.elph.sip.SipService
import org.cyberix.android.app.elph.sip.SipServiceConnection
import org.cyberix.android.app.elph.ui.base.BaseElphNavigationFragment
import org.cyberix.android.app.elph.utils.AccountPrefs
import org.cyberix.android.app.elph.utils.findSupportRoom
import org.cyberix.android.app.ip_phone.R
import org.cyberix.android.app.ip_phone.databinding.ActivityTeleconferenceListBinding
import org.cyberix.android.app.teleconference.model.MemberId
import org.cyberix.android.app.teleconference.model.info.ConferenceInfo
import org.cyberix.android.app.teleconference.ui.conference.ConferenceAlertDialog
import org.cyberix.android.app.teleconference.ui.conference.TeleconferenceActivity
import org.cyberix.android.app.teleconference.ui.conference_list.state.ConferenceListState
import org.cyberix.android.app.teleconference.ui.conference_list.viewmodel.ConferenceListViewModel
import org.cyberix.android.app.teleconference.ui.utils.CreateConferencePayload
import org.cyberix.android.app.teleconference.ui.utils.SipUtilsKt

/**
 * Hosts the conference list screen and also receives call status callbacks, which it forwards to
 * the view model.
 */
class ConferenceListFragment : BaseElphNavigationFragment(),
    SipServiceConnection.SipServiceConnectionListener, CallStatusReceiver.Listener {
    /**
     * Assigned inside the Compose content of initConferenceListFragment, not at construction, so
     * it stays uninitialized when the SIP service was absent at onViewCreated.
     */
    lateinit var viewModel: ConferenceListViewModel
    /**
     * Filled by the technical support menu flow with the found chat room just before navigating,
     * so the next destination opens that room.
     */
    override var nextDestinationArg: BaseFragmentArg? = null
    private lateinit var binding: ActivityTeleconferenceListBinding
    private val contactsViewModel: AddressBookViewModel by viewModels()

    /**
     * Target of navigateToNextDestination, used both for the support room and when leaving the
     * create conference screen.
     */
    override val nextDestinationId: Int
        get() = R.id.action_conferenceListFragment_to_chats_nav_graph

    companion object {
        val TAG = "ConferenceListFragment"
    }

    /**
     * Restores the main activity chrome for this screen: the chat back button is hidden and the
     * user name and avatar are shown.
     */
    override fun onAttachFragmentUIState() {
        super.onAttachFragmentUIState()
        requireMainActivity().setChatBackButtonVisibility(
            View.GONE,
        ) { }
        requireMainActivity().userNameLayout.visibility = View.VISIBLE
        requireMainActivity().userAvatar.visibility = View.VISIBLE
    }

    /**
     * No media setup work is needed on this screen, so the callback does nothing.
     */
    override fun onCallMediaInitComplete() = Unit

    /**
     * Runs the listener's default behaviour first, then lets the view model react to the connected
     * call.
     */
    override fun onCallConnected() {
        super<CallStatusReceiver.Listener>.onCallConnected()
        viewModel.toggleWhenCallConnected()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The binding is kept in a field because onViewCreated and initConferenceListFragment both
        // set content on its compose view.
        binding = ActivityTeleconferenceListBinding.inflate(inflater, container, false)
        // Binding is requested here, and onViewCreated then checks whether the service is already
        // there to choose the full or the fallback list.
        requireMainActivity().sipServiceConnection.bindSipService()
        // Without this call onCreateOptionsMenu is not invoked, and the support menu item would
        // not appear.
        setHasOptionsMenu(true)
        return binding.root
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) = inflater.inflate(R.menu.chatroom_search_menu, menu)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // With no SIP service yet, the fallback content has no view model: conference clicks do
        // nothing, and create goes straight to the activity using the account number from
        // AccountPrefs.
        if (requireMainActivity().sipService != null) {
            initConferenceListFragment()
        } else {
            binding.composeView.setContent {
                ConferenceListScaffold(
                    model = contactsViewModel,
                    conferenceInfoDataset = mutableListOf(),
                    onCreateConferenceClicked = { conferenceName, conferenceNumbers ->
                        launchTeleconferenceActivity(conferenceName, conferenceNumbers)
                    },
                    onExitFromCreateConference = { navigateToNextDestination() },
                    hostFragment = this@ConferenceListFragment
                )
            }
        }
    }

    /**
     * Each time the screen returns, the view model gets the current service, when one is
     * available, and the active conference is refreshed.
     */
    override fun onResume() {
        super.onResume()
        showBottomNavigation()

        if (this::viewModel.isInitialized) {
            if (requireMainActivity().sipServiceConnection.isAvailable()) {
                viewModel.setSipService(requireMainActivity().sipService!!)
                viewModel.initTeleconferenceId()
            }
            viewModel.updateActiveConference()
        }
    }

    /**
     * Stopping the screen always closes the websocket if it was opened. The SIP connection is
     * dropped only when the service reports that it can stop.
     */
    override fun onStop() {
        super.onStop()
        if (this::viewModel.isInitialized) {
            viewModel.closeWebsocket()
        }

        if (requireMainActivity().sipServiceConnection.isAvailable()) {
            if (requireMainActivity().sipService!!.isCanStop) {
                requireMainActivity().sipServiceConnection.disconnect()
            }
        }
    }

    /**
     * Only the technical support item is handled here. Its navigation happens asynchronously once
     * findSupportRoom reports a room, and the superclass result is returned for every item.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.action_contact_technical_support) {
            findSupportRoom { chatRoom ->
                nextDestinationArg = chatRoom
                navigateToNextDestination()
            }
        }

        return super.onOptionsItemSelected(item)
    }

    fun initConferenceListFragment() {
        binding.composeView.setContent {
            // Empty list shown until the conference list state is available
            ConferenceListScaffold(
                model = contactsViewModel,
                conferenceInfoDataset = mutableListOf(),
                onExitFromCreateConference = { navigateToNextDestination() },
                hostFragment = this@ConferenceListFragment
            )

            // True while the dialog warning that creating a new conference leaves the current one
            // is shown.
            val showOnConflictNewConferenceDialog = remember {
                mutableStateOf(false)
            }
            // mutableSetOf keeps insertion order and ignores records equal to ones already held,
            // so repeated loads do not duplicate rows.
            val conferenceList = remember {
                mutableSetOf<ConferenceInfo>()
            }

            // Obtained from the composition's ViewModelStoreOwner, so recompositions get the same
            // instance that the fragment's lifecycle methods then use.
            viewModel = viewModel<ConferenceListViewModel>()

            // Remembered as the view model's own holder, so OnConferenceConnected writes and the
            // scaffold's reads share one value.
            val activeConferenceId = remember {
                viewModel.activeConferenceId
            }

            if (requireMainActivity().sipServiceConnection.isAvailable()) {
                viewModel.setSipService(requireMainActivity().sipService!!)
            }

            // The websocket is opened only while the fragment is attached and an account is
            // configured; with no account the list gets no live updates.
            if (context != null && AccountPrefs(requireContext()).loadConfiguredAccounts() != null)
                viewModel.initWebsocket(AccountPrefs(requireContext()).loadConfiguredAccounts()!!)

            // The first pass only changes the remembered set and the active id. It runs for each
            // state as it is collected, in order, so states that come between two recompositions
            // are all applied. Rendering happens in the second `when`, for the latest state only.
            val state = remember { viewModel.conferenceListState.onEach { state -> when (state) {
                is ConferenceListState.Loading -> {
                }

                is ConferenceListState.LoadedList -> {
                    // A fresh list also refreshes the teleconference id, but only when the SIP
                    // service is connected.
                    if (requireMainActivity().sipServiceConnection.isAvailable())
                        viewModel.initTeleconferenceId()

                    // Example: LoadedList [A, B] followed by UpdatedItems [B, C] leaves the set as
                    // A, B, C, since B is not added twice.
                    for (record in state.conferenceInfoDataset) {
                        conferenceList.add(record)
                    }
                }

                is ConferenceListState.ErrorLoading -> Unit

                is ConferenceListState.UpdatedItem -> Unit

                is ConferenceListState.UpdatedItems -> {
                    for (record in state.updatedConferenceInfoDataset) {
                        conferenceList.add(record)
                    }
                }

                is ConferenceListState.RemovedItem -> {
                    // Continuing the example, RemovedItem A leaves B, C, which is what the next
                    // render shows.
                    conferenceList.remove(state.removedConferenceInfo)
                }

                is ConferenceListState.RemovedItems -> {
                    for (record in state.removedConferenceInfo)
                        conferenceList.remove(record)
                }

                is ConferenceListState.OnConferenceConnected -> {
                    // Setting the id here lets the scaffold and the click handler below tell the
                    // active meeting from the others.
                    activeConferenceId.value = state.activeConferenceId
                }
            } } }.collectAsState(ConferenceListState.Loading).value

            // Captured by the create callback so that the launch lambda uses the values from the
            // click. They are reset after launch and start empty again on each recomposition.
            var conferenceName = ""
            var conferenceNumbers = emptyList<String>()

            // The populated scaffold is added only for these states. For `ErrorLoading` and
            // `Loading`, only the empty scaffold emitted above appears.
            when (state) {
                is ConferenceListState.Loading -> Unit

                is ConferenceListState.UpdatedItem,
                is ConferenceListState.UpdatedItems,
                is ConferenceListState.RemovedItem,
                is ConferenceListState.LoadedList,
                is ConferenceListState.RemovedItems,
                is ConferenceListState.OnConferenceConnected -> {
                    // A fresh list copy of the set is passed on each render, so the scaffold never
                    // holds the remembered set itself.
                    ConferenceListScaffold(
                        model = contactsViewModel,
                        conferenceInfoDataset = conferenceList.toMutableList(),
                        activeConferenceId = activeConferenceId,
                        onCreateConferenceClicked = { conferenceNameUpd, conferenceMembers ->
                            conferenceName = conferenceNameUpd
                            conferenceNumbers = conferenceMembers
                            viewModel.onCreateConference(
                                onActiveConferenceNotExists = {
                                    launchTeleconferenceActivity(
                                        conferenceName,
                                        conferenceNumbers
                                    )
                                    conferenceName = ""
                                    conferenceNumbers = emptyList()
                                },
                                onActiveConferenceExists = { }
                            )
                        },
                        onConferenceInfoClicked = { conferenceInfo ->
                            if (conferenceInfo.meetingId == activeConferenceId.value) {
                                // Clicking the meeting that is already active declines its current
                                // call instead of opening it again.
                                viewModel.declineCurrentConferenceCall(conferenceInfo)
                            } else {
                                // For any other meeting, the view model decides whether to
                                // proceed, and the activity is launched only through this
                                // callback.
                                viewModel.goToConferenceFromList(
                                    function = {
                                        launchTeleconferenceActivity(
                                            conferenceInfo.meetingId,
                                            conferenceInfo.memberId
                                        )
                                    }
                                )
                            }
                        },
                        onActiveConferenceClicked = { conferenceInfo ->
                            launchTeleconferenceActivity(
                                conferenceInfo.meetingId,
                                conferenceInfo.memberId
                            )
                        },
                        onStartCreateConferenceClicked = {
                            showOnConflictNewConferenceDialog.value = viewModel.isConferenceCallExist()
                            viewModel.isConferenceCallExist()
                        },
                        onExitFromCreateConference = { navigateToNextDestination() },
                        hostFragment = this@ConferenceListFragment
                    )
                }

                is ConferenceListState.ErrorLoading -> Unit
            }

            // The flag is set by the start-create callback when a conference call already exists.
            // Confirming hangs up that call and hides the dialog only after the hang-up callback
            // runs.
            if (showOnConflictNewConferenceDialog.value) {
                ConferenceAlertDialog(
                    title = getString(R.string.create_new_conference),
                    description = getString(R.string.you_will_be_inactive_for_the_current_conference),
                    confirmButtonText = getString(R.string.create),
                    dismissButtonText = stringResource(R.string.cancel),
                    onDismissRequest = { showOnConflictNewConferenceDialog.value = false },
                    onConfirmation = {
                        viewModel.hangupCurrentConferenceCallForNewConference(
                            function = { showOnConflictNewConferenceDialog.value = false }
                        )
                    }
                )
            }
        }
    }

    /**
     * Opens an existing or answered conference. When the view model exists, the websocket is
     * closed first and the activity starts only in the closed-socket callback.
     */
    private fun launchTeleconferenceActivity(
        answeredConferenceId: String = "",
        memberId: MemberId
    ) {
        if (this::viewModel.isInitialized) {
            viewModel.closeWebsocket(
                onClosedSocket = {
                    onLaunchConferenceActivity(answeredConferenceId, memberId)
                }
            )
        } else {
            onLaunchConferenceActivity(answeredConferenceId, memberId)
        }
    }

    private fun onLaunchConferenceActivity(
        answeredConferenceId: String,
        memberId: MemberId
    ) {
        val intent = Intent(requireActivity(), TeleconferenceActivity::class.java)
        // When push proxying without a foreground service is enabled, any incoming call on the SIP
        // service is declined before the conference screen opens.
        if (SipUtilsKt.isPushProxyWithoutForegroundEnabled()) {
            SipService.performActionOnSipService(
                requireContext(),
                "org.cyberix.android.app.ip_phone.DECLINE_INCOMING_CALL"
            )
        }

        // Reorder-to-front brings a TeleconferenceActivity already in the task forward instead of
        // stacking a second one.
        intent.flags = Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
        intent.putExtra("member_id", memberId)
        intent.putExtra("ANSWERED_CONFERENCE_ID", answeredConferenceId)
        intent.putExtra("number", viewModel.accountData?.number)
        startActivityForResult(intent, 18)
    }

    /**
     * Creates a new conference from a name and member numbers. The caller's number comes from the
     * view model when one exists, otherwise from the stored account settings.
     */
    private fun launchTeleconferenceActivity(
        conferenceName: String,
        conferenceNumbers: List<String>
    ) {
        val intent = Intent(requireActivity(), TeleconferenceActivity::class.java)
        if (this::viewModel.isInitialized) {
            // The extras are added inside the callback, so nothing is launched until the websocket
            // reports that it is closed.
            viewModel.closeWebsocket(
                onClosedSocket = {
                    intent.flags = Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
                    intent.putExtra(
                        "CREATE_CONFERENCE_PAYLOAD",
                        CreateConferencePayload(conferenceName, conferenceNumbers)
                    )
                    intent.putExtra("number", viewModel.accountData?.number)
                    startActivityForResult(intent, 18)
                }
            )
        } else {
            // This branch serves the fallback list built without a view model, so no websocket
            // needs closing.
            intent.flags = Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
            intent.putExtra(
                "CREATE_CONFERENCE_PAYLOAD",
                CreateConferencePayload(conferenceName, conferenceNumbers)
            )
            intent.putExtra(
                "number",
                AccountPrefs(
                    requireContext()
                ).loadConfiguredAccounts()?.number
            )
            startActivityForResult(intent, 18)
        }
    }
}
