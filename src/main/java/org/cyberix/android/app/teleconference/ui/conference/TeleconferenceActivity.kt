/*
 * Runs a conference screen over the SIP service, with the Compose UI hosted inside a view-binding
 * layout. onCreate reads the call details from intent extras, starts the SIP service and builds
 * the UI. On its first run the UI takes the activity-scoped view model, which holds the conference
 * logic. ConferenceContent collects the view model's conferenceState flow twice: once to choose
 * the screen, and once through onConferenceState to update the participant list, the focused
 * participant and the video flag that the screens read. SIP callbacks, network reachability
 * changes and the contacts picker result all feed back into the view model to open or close its
 * websocket or to add members. Many methods reach the lateinit viewModel from outside the
 * composition, so they check that it is initialized before using it.
 */
package org.cyberix.android.app.teleconference.ui.conference

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.WindowManager
import android.widget.Toast
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Scaffold
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.paint
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import chat.rocket.core.model.Room
import com.gun0912.tedpermission.PermissionListener
import com.gun0912.tedpermission.normal.TedPermission
import org.cyberix.android.app.chats.fragments.util.ChatRoomInfo
import org.cyberix.android.app.chats.fragments.util.createFragmentBundle
import org.cyberix.android.app.chats.util.requireElphChatClient
import org.cyberix.android.app.chats.util.view.showToast
import org.cyberix.android.app.elph.audio.AudioRouter
import org.cyberix.android.app.elph.calling.ContactsActivity
import org.cyberix.android.app.elph.receiver.reachability.ReachabilityInterface
import org.cyberix.android.app.elph.receiver.reachability.ReachabilityMonitor
import org.cyberix.android.app.elph.sip.SipService
import org.cyberix.android.app.elph.ui.BaseActivity
import org.cyberix.android.app.elph.utils.startSipService
import org.cyberix.android.app.ip_phone.R
import org.cyberix.android.app.ip_phone.databinding.ActivityConferenceComposeBinding
import org.cyberix.android.app.logging.Logger
import org.cyberix.android.app.teleconference.fragments.ChatBottomSheetFragment
import org.cyberix.android.app.teleconference.model.CallInfoToAddToConf
import org.cyberix.android.app.teleconference.model.MemberId
import org.cyberix.android.app.teleconference.model.monitoring.receiving.ConferenceId
import org.cyberix.android.app.teleconference.model.monitoring.receiving.ParticipantEntityData
import org.cyberix.android.app.teleconference.model.requesting.ActionUpdateParticipant
import org.cyberix.android.app.teleconference.ui.conference_answer.ConferenceAnswerScreen
import org.cyberix.android.app.teleconference.ui.conference_stop.ConferenceStopScreen
import org.cyberix.android.app.teleconference.ui.utils.CreateConferencePayload
import org.cyberix.android.app.teleconference.ui.utils.SipUtilsKt
import org.cyberix.android.app.teleconference.ui.video_conference.ConferenceVideoScreen
import org.cyberix.android.app.teleconference.utils.AppImage
import org.cyberix.android.app.teleconference.utils.VideoSate

/**
 * Teleconference Activity
 */
class TeleconferenceActivity : BaseActivity(), ReachabilityInterface {

    /**
     * The object of conference view model - the business logic of conference
     */
    internal lateinit var viewModel: ConferenceViewModel

    /**
     * Inflated in onCreate; its conferenceComposeView receives the whole Compose tree built there.
     */
    private lateinit var viewBinding: ActivityConferenceComposeBinding

    /**
     * outgoing or incoming conference
     */
    private var isIncomingTeleconference = false

    /**
     * answered conference
     */
    private var isAnsweredConference = false

    /**
     * conference time
     */
    private var conferenceTime = 0

    /**
     * finished conference
     */

    internal var finishedConference = true

    /**
     * refresh conference call
     */

    private var autoRefreshConferenceCall = false

    /**
     * Created in onCreate with this activity as its listener, so its changes arrive in
     * onNetworkAvailable; listening runs from onResume until onPause.
     */
    private lateinit var reachabilityMonitor: ReachabilityMonitor

    /**
     * Read from the "member_id" extra and may be null; refreshConferenceCallIfNeed uses its uuid
     * when the local participant's uuid is "-1".
     */
    internal var memberId: MemberId? = null

    /**
     * From the "number" extra, empty when absent; matched against each participant's number to
     * find the local participant in a received list.
     */
    private var accountNumber = ""

    /**
     * Calls passed in the intent to be merged into the conference. It is null when the extra is
     * missing. addCallToConferenceIfNeed drains it from the front once the conference exists.
     */
    private var callInfoToAddToConfList: ArrayList<CallInfoToAddToConf>? = arrayListOf()

    /**
     * From the REMOTE_CONTACT extra; handed to setAnsweredConferenceId on service connect and when
     * the network returns, and emptied in onStopConference.
     */
    private var answeredRemoteContact = ""

    /**
     * From the ANSWERED_CONFERENCE_ID extra; handed to setAnsweredConferenceId on service connect
     * and emptied in onStopConference.
     */
    private var conferenceId = ""

    /**
     * Shown by the answer screen while an incoming conference rings; empty when the extra is
     * missing.
     */
    private var incomingCallerName = ""

    /**
     * Built only from the first room openChat receives; later rooms do not replace it or the
     * fragment arguments made from it.
     */
    private var chatRoomInfo: ChatRoomInfo? = null

    /**
     * One instance reused for every openChat call; it is shown only while not already added to the
     * fragment manager.
     */
    private var chatBottomSheetFragment = ChatBottomSheetFragment()

    /**
     * Main-looper handler that posts the delayed network runnables, so they touch the view model
     * and service on the UI thread.
     */
    private lateinit var conferenceHandler: Handler

    /**
     * Set just before the contacts picker opens and reset in onStart; while true, onPause keeps
     * the socket and the view model alive.
     */
    internal var isExitForAddingUser = false

    /**
     * Create TeleconferenceActivity
     *
     * @param savedInstanceState the saved instance state
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The service is started first, but the content below only uses sipServiceConnection if it
        // already reports available; a bind that completes later is handled in
        // onSipServiceConnected.
        startSipService(this)
        isAnsweredConference = intent.getBooleanExtra("ANSWERED_CONFERENCE", false)
        // These three flags keep the screen on, show the activity over the lock screen and wake
        // the display, so a conference can be seen and answered from a locked device.
        this.window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        this.window.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED)
        this.window.addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON)
        viewBinding = ActivityConferenceComposeBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)
        conferenceHandler = Handler(Looper.getMainLooper())
        // The intent must carry extras; without a "number" extra accountNumber stays empty, and no
        // participant in a received list can match it.
        accountNumber = intent.extras!!.getString("number") ?: ""
        // Android 13 and later use the typed getSerializable; older versions cast the untyped
        // result. Both give null when the extra is absent.
        memberId = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.extras!!.getSerializable("member_id", MemberId::class.java)
        } else {
            intent.extras!!.getSerializable("member_id") as MemberId?
        }
        answeredRemoteContact = intent.getStringExtra("REMOTE_CONTACT") ?: ""
        conferenceId = intent.getStringExtra("ANSWERED_CONFERENCE_ID") ?: ""
        isIncomingTeleconference = intent.getBooleanExtra("IS_INCOMING_TELECONFERENCE", false)
        incomingCallerName = intent.getStringExtra("INCOMING_CALLER_NAME") ?: ""
        // Same API split for the parcelable list. A missing extra yields null, which
        // addCallToConferenceIfNeed treats as an empty queue.
        callInfoToAddToConfList = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getParcelableArrayListExtra("call_info_to_add_to_conf", CallInfoToAddToConf::class.java)
        } else {
            @Suppress("DEPRECATION")
            intent.getParcelableArrayListExtra("call_info_to_add_to_conf")
        }
        reachabilityMonitor = ReachabilityMonitor(this, this)
        viewBinding.conferenceComposeView.setContent {
            // viewModel() returns the instance held in the activity's ViewModelStore. Every run of
            // this lambda assigns that same object until onPause or onStopConference clears the
            // store, and then a new one is created.
            viewModel = viewModel()
            // When the service is already bound as the UI is built, the setup is done here.
            // Otherwise onSipServiceConnected does it later, since by then the viewModel field is
            // initialized.
            if (sipServiceConnection.isAvailable()) {
                viewModel.setSipService(sipServiceConnection.getSipService())
                when {
                    // An answered conference without the push-proxy mode goes straight through
                    // onSipServiceConnected, which picks the conference up. If the conference is
                    // not answered but is incoming, it is only marked as incoming so the answer
                    // screen shows.
                    isAnsweredConference && !SipUtilsKt.isPushProxyWithoutForegroundEnabled() -> {
                        onSipServiceConnected(sipServiceConnection.getSipService())
                    }
                    isIncomingTeleconference -> {
                        viewModel.setIncomingTeleconference(true)
                    }
                }
                sipServiceConnection.getSipService().audioRouter?.audioDeviceLiveData?.observe(this) {
                }
                // As onSipServiceConnected does, when the service was bound before this ran.
                if (conferenceId.isNotEmpty()) viewModel.setAnsweredConferenceId(conferenceId)
                // Both ids go to the same setter, so when both extras are present the remote
                // contact is applied last and wins.
                if (answeredRemoteContact.isNotEmpty()) viewModel.setAnsweredConferenceId(answeredRemoteContact)
            }
            // Optional payload; the view model receives it only when the extra is present.
            val createConferencePayload =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    intent.extras?.getSerializable("CREATE_CONFERENCE_PAYLOAD", CreateConferencePayload::class.java)
                } else {
                    intent.extras?.getSerializable("CREATE_CONFERENCE_PAYLOAD") as CreateConferencePayload?
                }
            if (createConferencePayload != null) {
                viewModel.setCreateConferencePayload(createConferencePayload)
            }

            // These remembered states survive recomposition. onConferenceState writes them and the
            // conference screens read them.
            val list = remember { mutableStateListOf<ParticipantEntityData>() }
            val focusedParticipantData = remember { mutableStateOf(ParticipantEntityData()) }
            val controlPanelActive = remember { mutableStateOf(false) }
            val tickKey = remember { mutableIntStateOf(0) }
            // Passed on to ConferenceScaffold as its isInitiator flag.
            var showFinishConferenceDialog = remember { mutableStateOf(false) }
            ConferenceContent(list, focusedParticipantData, controlPanelActive, showFinishConferenceDialog)
        }
        // Check permissions
        checkPermission()
    }

    /** Reads the view model's state here, so only this part recomposes when it changes. */
    @Composable
    private fun ConferenceContent(
        list: MutableList<ParticipantEntityData>,
        focusedParticipantData: MutableState<ParticipantEntityData>,
        controlPanelActive: MutableState<Boolean>,
        showFinishConferenceDialog: MutableState<Boolean>,
    ) {
        // Each state the view model reaches is handed on once, then picks the screen.
        val state = viewModel.conferenceState.collectAsState().value
        // Overwritten from initiatorState on each recomposition, so local writes to this flag last
        // only until the next one.
        showFinishConferenceDialog.value = viewModel.initiatorState.collectAsState().value
        // Keyed on the view model, so the collector restarts when a new instance replaces it. The
        // collector runs the side effects for each state, apart from the collectAsState above that
        // only draws.
        LaunchedEffect(viewModel) {
            viewModel.conferenceState.collect { onConferenceState(it, list, focusedParticipantData, controlPanelActive) }
        }

        when {
            // The current state picks the screen. For example, ConferenceParticipantUpdate shows
            // the conference scaffold, while Loading or ConferenceIdReceived fall to the progress
            // indicator.
            state is ConferenceState.IncomingTeleconference -> ConferenceAnswerScaffold()
            state is ConferenceState.Error -> ConferenceErrorMessage(state.errorBody.error)
            state is ConferenceState.ConferenceStop -> ConferenceStopScreen({}) {
                // On stop, an initiator ends the conference for all; any other user only releases
                // the focused participant. Both cases then close the activity.
                if (viewModel.initiatorState.value) finishConference()
                else ParticipantReleaseAction(this, focusedParticipantData).invoke()
                finish()
            }
            // Any participant, volume, video, mute or audio-device state keeps the in-call
            // scaffold on screen.
            isConferenceUpdateState(state) -> MaterialTheme {
                ConferenceScaffold(
                    list,
                    focusedParticipantData,
                    controlPanelActive,
                    showFinishConferenceDialog,
                )
            }
            else -> ConferenceProgressIndicator(stringResource(id = R.string.conference))
        }
    }

    @Composable
    @Preview
    fun ConferenceProgressIndicatorPreview() {
        // Design-time preview only; the name given here is not shown, because the indicator draws
        // a fixed title string.
        ConferenceProgressIndicator("Conference")
    }

    /**
     * Full-screen gradient layout shown while the conference is being set up. It has a back arrow,
     * a title, a loading image and the footer, and every action on it only finishes the activity.
     */
    @Composable
    private fun ConferenceProgressIndicator(conferenceName: String) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .paint(
                    painterResource(id = R.drawable.gradient_sidebar),
                    contentScale = ContentScale.FillBounds
                ),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 19.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Back arrow; finish() leads to onPause, which closes the socket unless
                // isExitForAddingUser is set.
                Image(
                    imageVector = Icons.Filled.ArrowBack,
                    contentDescription = stringResource(id = R.string.button_back_to_menu),
                    modifier = Modifier
                        .padding(start = 16.dp)
                        .clickable { finish() },
                    colorFilter = ColorFilter.tint(Color.White),
                )
            }
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(end = 30.dp),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(
                    text = stringResource(id = R.string.conference),
                    color = Color.White,
                    fontWeight = FontWeight.Bold,
                )
            }
            // The loading image is centred in the space left between the title row and the footer
            // row.
            Row(
                modifier = Modifier.fillMaxSize(),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
                AppImage(resource = R.drawable.ic_loading)
            }
            Row(
                modifier = Modifier.fillMaxHeight(),
                horizontalArrangement = Arrangement.End,
                verticalAlignment = Alignment.Bottom
            ) {
                // Both footer actions do the same here: there is no conference yet to exit or
                // decline, so they just close the screen.
                ConferenceBottom(
                    conferenceFooterUiEvent = ConferenceFooterUiEvent(
                        onExitConference = {
                            finish()
                        },
                        onDeclineConference = {
                            finish()
                        }
                    )
                )
            }
        }
    }

    @Preview
    @Composable
    fun ConferenceErrorMessagePreview() {
        // Design-time preview of the error layout with a sample message.
        ConferenceErrorMessage("Error with confernece")
    }

    /**
     * Same frame as the progress indicator, with the server's error text in place of the loading
     * image; the back arrow and footer only finish.
     */
    @Composable
    private fun ConferenceErrorMessage(errorMessage: String) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .paint(
                    painterResource(id = R.drawable.gradient_sidebar),
                    contentScale = ContentScale.FillBounds
                ),
        ) {
            // Top bar
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 19.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Image(
                    imageVector = Icons.Filled.ArrowBack,
                    contentDescription = stringResource(id = R.string.button_back_to_menu),
                    modifier = Modifier
                        .padding(start = 16.dp)
                        .clickable { finish() },
                    colorFilter = ColorFilter.tint(Color.White),
                )
            }
            // Conference name
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(end = 30.dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Center,
            ) {
                Text(
                    text = stringResource(id = R.string.conference),
                    color = Color.White,
                    fontWeight = FontWeight.Bold,
                )
            }
            //Content
            Row(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(horizontal = 16.dp),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Error message
                Text(
                    text = errorMessage,
                    color = Color.White,
                    fontSize = 16.sp,
                    textAlign = TextAlign.Center,
                )
            }
            Row(
                modifier = Modifier.fillMaxHeight(),
                horizontalArrangement = Arrangement.End,
                verticalAlignment = Alignment.Bottom
            ) {
                // Exit and decline both just close the activity, because on the error screen there
                // is nothing to leave.
                ConferenceBottom(
                    conferenceFooterUiEvent = ConferenceFooterUiEvent(
                        onExitConference = { finish() },
                        onDeclineConference = { finish() }
                    )
                )
            }
        }
    }

    /**
     * Change audio device dialog
     *
     * @param isChangeAudioDeviceClick the flag dialog showed/hidden
     */
    @Composable
    private fun CheckAudioDeviceChangeDialog(
        isChangeAudioDeviceClick: MutableState<Boolean>
    ) {
        // Change audio device dialog
        if (sipServiceConnection.isAvailable() && isChangeAudioDeviceClick.value) {
            // The picker is drawn only when a Bluetooth route is available; otherwise nothing is
            // drawn, even though the click flag is true.
            if (sipServiceConnection.getSipService().audioRouter?.isBluetoothRouteAvailable()!!) {
                // The view model builds the list. Each entry carries an AudioDeviceSwitchAction
                // bound to the click flag and this activity, so choosing a device can close the
                // dialog.
                val audioDeviceList =
                    viewModel.getAudioDeviceList(AudioDeviceSwitchAction(isChangeAudioDeviceClick, this))
                // The route in use marks which device the dialog shows as selected.
                val currentAudioDevice = sipServiceConnection.getSipService().audioRouter?.getCurrentRoute()!!
                ChangeAudioDeviceDialog(
                    audioDevices = audioDeviceList,
                    selectedDeviceId = currentAudioDevice,
                    onDismissRequest = {
                        isChangeAudioDeviceClick.value = false
                    }
                )
            }
        }
    }

    /**
     * Asks before leaving. An initiator is warned that the conference ends for all participants,
     * and anyone else that they only leave. Confirming sets a remembered flag, and the stop
     * request is then made from the composition.
     */
    @Composable
    private fun CheckExitConference(
        isExitFromConference: MutableState<Boolean>,
        isInitiator: MutableState<Boolean>,
    ) {
        // end conference dialog
        val finishConference = remember { mutableStateOf(false) }
        if (isExitFromConference.value) {
            ConferenceAlertDialog(
                title = stringResource(id = R.string.exit_from_conference),
                description = if (isInitiator.value) {
                    stringResource(id = R.string.are_you_sure_to_end_conference_for_all_participants)
                } else {
                    stringResource(id = R.string.are_you_sure_to_exit_conference)
                },
                confirmButtonText = if (isInitiator.value) {
                    stringResource(id = R.string.complete)
                } else {
                    stringResource(id = R.string.leave)
                },
                dismissButtonText = stringResource(id = R.string.cancel),
                onDismissRequest = { isExitFromConference.value = false },
                onConfirmation = {
                    isInitiator.value = false
                    isExitFromConference.value = false
                    finishConference.value = true
                },
            )
        }
        if (finishConference.value) {
            // While the remembered flag is true, the view model's stop runs from the composition;
            // the stop screen that follows then decides between ending and releasing.
            viewModel.onStopConference()
        }
    }

    /**
     * The caller passes its controlPanelActive state as videoIsAvailable; onConferenceState sets
     * it from the video states. The bottom bar receives the exit and audio-device flags so its
     * buttons can open the dialogs drawn by the screens below.
     */
    @Composable
    private fun ConferenceScaffold(
        participantEntityData: List<ParticipantEntityData>,
        currentParticipant: MutableState<ParticipantEntityData>,
        videoIsAvailable: MutableState<Boolean>,
        isInitiator: MutableState<Boolean>,
    ) {
        // Both flags are shared by the bottom bar, which sets them, and by CheckExitConference and
        // CheckAudioDeviceChangeDialog, which read and clear them.
        val isExitFromConference = remember { mutableStateOf(false) }
        val isChangeAudioDeviceClick = remember { mutableStateOf(false) }

        Scaffold(
            bottomBar = {
                ConferenceScaffoldContent(isExitFromConference, currentParticipant, this, isChangeAudioDeviceClick).invoke()
            }
        ) { innerPadding ->
            when {
                // The video layout needs both the video-available flag and the view model's video
                // state. Either one being false falls back to the audio screen. The flag is read
                // first, so its change recomposes this even while the video state is false.
                videoIsAvailable.value && viewModel.getVideoState() -> {
                    // Video layout: it gets the view model's incoming and preview video holders
                    // instead of the participant list.
                    LaunchVideoConferenceScreen(
                        innerPadding = innerPadding,
                        isExitFromConference = isExitFromConference,
                        isChangeAudioDeviceClick = isChangeAudioDeviceClick,
                        isInitiator = isInitiator
                    )
                }
                else -> {
                    // Audio layout: it gets the participant list and the focused participant, so
                    // list edits in onConferenceState recompose it.
                    LaunchConferenceScreen(
                        innerPadding = innerPadding,
                        currentParticipant = currentParticipant.value,
                        participantEntityData = participantEntityData,
                        isExitFromConference = isExitFromConference,
                        isChangeAudioDeviceClick = isChangeAudioDeviceClick,
                        isInitiator = isInitiator
                    )
                }
            }
        }
    }

    @Composable
    private fun LaunchVideoConferenceScreen(
        innerPadding: PaddingValues,
        isExitFromConference: MutableState<Boolean>,
        isChangeAudioDeviceClick: MutableState<Boolean>,
        isInitiator: MutableState<Boolean>
    ) {
        // The dialogs are composed ahead of the screen, so they appear over it when their flags
        // are set.
        CheckExitConference(
            isExitFromConference = isExitFromConference,
            isInitiator = isInitiator,
        )
        CheckAudioDeviceChangeDialog(isChangeAudioDeviceClick = isChangeAudioDeviceClick)

        // conferenceTime is divided by 1000 before it becomes initialDuration, so a received value
        // of 125000 starts the header at 125.
        ConferenceVideoScreen(
            innerPadding = innerPadding,
            conferenceHeaderUiEvent = ConferenceHeaderUiEvent(
                onAddParticipant = { launchContactsActivity() },
                initialDuration = conferenceTime / 1000,
                conferenceName = viewModel.conferenceName.value
            ),
            incomingVideo = viewModel.incomingVideo,
            previewVideo = viewModel.previewVideo,
        )
    }

    @Composable
    private fun LaunchConferenceScreen(
        innerPadding: PaddingValues,
        currentParticipant: ParticipantEntityData,
        participantEntityData: List<ParticipantEntityData>,
        isExitFromConference: MutableState<Boolean>,
        isChangeAudioDeviceClick: MutableState<Boolean>,
        isInitiator: MutableState<Boolean>
    ) {
        CheckExitConference(
            isExitFromConference = isExitFromConference,
            isInitiator = isInitiator,
        )
        CheckAudioDeviceChangeDialog(isChangeAudioDeviceClick = isChangeAudioDeviceClick)
        // Both popup actions need conferenceData and its id, which onStartConference sets. The
        // microphone action always sends "off". The call action sends "call" for a positive event
        // and "release" otherwise.
        ConferenceScreen(
            innerPadding,
            participantEntityData,
            currentParticipant,
            ConferenceHeaderUiEvent(
                onAddParticipant = { launchContactsActivity() },
                initialDuration = conferenceTime / 1000,
                conferenceName = viewModel.conferenceName.value,
                onExitConference = { finish() }
            ),
            isInitiator,
            ConferencePopupMenuUiEvent(
                onChangeMicrophoneState = { event ->
                    viewModel.updateParticipant(
                        ActionUpdateParticipant(
                            sipServiceConnection.getSipService().conferenceData!!.id!!,
                            event.participantEntityData.id.uuid,
                            "microphone",
                            "off"
                        )
                    )
                },
                onChangeCallState = { event ->
                    viewModel.updateParticipant(
                        ActionUpdateParticipant(
                            sipServiceConnection.getSipService().conferenceData!!.id!!,
                            event.participantEntityData.id.uuid,
                            if (event.isPositiveEvent) {
                                "call"
                            } else {
                                "release"
                            }
                        )
                    )
                }
            )
        )
    }

    /**
     * Merges the queued calls into the conference. If the service reports no conference yet, the
     * queue is left untouched. Otherwise each call is sent to the view model with its call id and
     * remote tag, and the conference id, call and tag must all be non-null.
     */
    private fun addCallToConferenceIfNeed() {
        if (!sipServiceConnection.getSipService().isConferenceExist) {
            Logger.e(TAG, "addCallToConferenceIfNeed conference not exist, return")
            return
        }
        while (!(callInfoToAddToConfList.isNullOrEmpty())) {
            // Removing the head on each pass empties the queue, so each call is added only once
            // even if this runs again.
            val conf = callInfoToAddToConfList?.removeAt(0)
            tryAddToMeeting(
                sipServiceConnection.getSipService().conferenceData!!.id!!,
                conf!!.callId,
                conf.remoteTag!!
            )
        }
    }

    /**
     * Gives the conference the audio. The account is marked as conference-focused, the current and
     * transfer calls are put on local hold, and the conference call is taken off hold. If the
     * checkNeedRestartApp check returns true, none of this is done.
     */
    private fun checkCommonCallExist() {
        if (sipServiceConnection.isAvailable()) {
            if (checkNeedRestartApp(sipServiceConnection.getSipService().activeSipAccount, this)) return
            val account = sipServiceConnection.getSipService().activeSipAccount
            account!!.isConferenceFocused = true
            if (sipServiceConnection.getSipService().hasCurrentCall()) {
                sipServiceConnection.getSipService().currentCall.setLocalHold(true)
            }
            if (sipServiceConnection.getSipService().hasTransferCall()) {
                sipServiceConnection.getSipService().transferCall.setLocalHold(true)
            }
            if (sipServiceConnection.getSipService().hasConferenceCall()) {
                sipServiceConnection.getSipService().conferenceCall.setLocalHold(false)
            }
        } else {
            Logger.e(TAG, "checkCommonCallExist(), sipServiceConnection is not available")
        }
    }

    /**
     * Check permissions
     */
    private fun checkPermission() {
        // Granting only logs. A denial shows a long toast that explains the feature needs the
        // nearby devices permission.
        val permissionlistener: PermissionListener = object : PermissionListener {
            override fun onPermissionGranted() {
                Logger.i(TAG, "Nearby devices permission granted")
            }

            override fun onPermissionDenied(deniedPermissions: MutableList<String>) {
                Toast.makeText(
                    this@TeleconferenceActivity,
                    R.string.for_user_this_app_feature_need_nearby_devices_permission,
                    Toast.LENGTH_LONG
                )
                    .show()
            }
        }

        // The BLUETOOTH_CONNECT runtime permission exists from Android 12 (S), so older versions
        // skip the request entirely.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            TedPermission.Builder()
                .setPermissionListener(permissionlistener)
                .setDeniedMessage(R.string.denied_nearby_devices_permission)
                .setPermissions(Manifest.permission.BLUETOOTH_CONNECT)
                .setDeniedCloseButtonText(R.string.close)
                .setGotoSettingButtonText(R.string.conference_go_to_settings)
                .check()
        }
    }

    /**
     * Copies the room's id, name, full name and type into a ChatRoomInfo and sets the fragment
     * arguments, but only the first time; name, full name and type are stored as their toString
     * text.
     */
    private fun createChatRoomArgument(room: Room) {
        if (chatRoomInfo == null) {
            chatRoomInfo = ChatRoomInfo()
            chatRoomInfo?.setRoomId(room.id)
            chatRoomInfo?.setRoomName(room.name.toString())
            chatRoomInfo?.setRoomFullName(room.fullName.toString())
            chatRoomInfo?.setRoomType(room.type.toString())
            chatBottomSheetFragment.arguments = createFragmentBundle(chatRoomInfo)
        }
    }

    /**
     * Ends the conference for everyone: the local SIP conference call is removed, the server is
     * asked to stop when an id is known, and then the shared local cleanup in onStopConference
     * runs. conferenceData must not be null.
     */
    internal fun finishConference() {
        if (sipServiceConnection.getSipService().hasConferenceCall()) {
            sipServiceConnection.getSipService().removeConferenceCall()
        }
        if (!TextUtils.isEmpty(sipServiceConnection.getSipService().conferenceData!!.id)) {
            viewModel.stopConference(sipServiceConnection.getSipService().conferenceData!!.id!!)
        }
        onStopConference()
    }

    /**
     * The side effects for one emitted state. While the service is not bound, each state is
     * dropped here, although the screen still follows it.
     */
    private fun onConferenceState(
        state: ConferenceState,
        list: MutableList<ParticipantEntityData>,
        me: MutableState<ParticipantEntityData>,
        video: MutableState<Boolean>,
    ) {
        if (!sipServiceConnection.isAvailable()) return
        when (state) {
            is ConferenceState.AnsweredConference -> {
                // Answering tells the service to pick up the incoming SIP call, then opens the
                // view model's websocket.
                SipService.performActionOnSipService(this, "org.cyberix.android.app.ip_phone.ANSWER_INCOMING_CALL")
                viewModel.initWebsocket()
            }
            is ConferenceState.DeclinedConference -> {
                // Declining rejects the incoming SIP call through the service and closes the
                // screen.
                SipService.performActionOnSipService(this, "org.cyberix.android.app.ip_phone.DECLINE_INCOMING_CALL")
                finish()
            }
            is ConferenceState.ConferenceIdReceived -> {
                // finishedConference is cleared before onStartConference, because the
                // refreshConferenceCallIfNeed it calls returns early while the flag is true.
                finishedConference = false
                checkCommonCallExist()
                onStartConference(state.conferenceId.id, me.value)
            }
            is ConferenceState.ConferenceParticipantEntityDataReceived -> {
                // A full snapshot replaces the list. The local participant becomes the entry whose
                // number equals accountNumber; if none matches, the previous value is kept.
                conferenceTime = state.initialDuration
                list.clear()
                list.addAll(state.participantEntityData)
                me.value = list.firstOrNull { it.number == accountNumber } ?: me.value
            }
            is ConferenceState.ConferenceParticipantUpdate -> state.participantEntityData.forEach { p ->
                val i = list.indexOfFirst { it.number == p.number }
                // Matched by number. An unknown participant is appended. A known one is replaced
                // by a copy with the partial values merged in, so the state list sees a new
                // element and the screen recomposes.
                if (i < 0) list.add(p) else list[i] = ParticipantEntityData(list[i]).apply { changePartialValues(p) }
            }
            is ConferenceState.ConferenceParticipantVolumeDataChanged -> {
                // Matched by member id and ignored when absent; a null volume level is stored as
                // 0.
                val i = list.indexOfFirst { it.id == state.participantVolumeData.memberId }
                if (i >= 0) list[i] = ParticipantEntityData(list[i]).apply { volumeLevel = state.participantVolumeData.volumeLevel ?: 0 }
            }
            is ConferenceState.ConferenceMuteStateChanged -> {
                // The mute is applied to the SIP call first; then the local participant is copied
                // with the matching voice status so its icon updates.
                setSilenceForCall(state.isMuted)
                me.value = ParticipantEntityData(me.value).apply {
                    voiceStatus = if (state.isMuted) ParticipantEntityData.VOICE_STATUS_OFF_VOICE else ParticipantEntityData.VOICE_STATUS_ON_VOICE
                }
            }
            is ConferenceState.ConferenceVideoStateDataChanged -> when (state.videoState) {
                // Create and destroy go to the view model. Any other value sets the video flag,
                // which is true only for INIT or START, so for example a stop value switches back
                // to the audio layout.
                VideoSate.VIDEO_CREATE -> viewModel.createVideo()
                VideoSate.VIDEO_DESTROY -> viewModel.destroyVideo()
                else -> video.value = state.videoState == VideoSate.VIDEO_INIT || state.videoState == VideoSate.VIDEO_START
            }
            else -> Unit
        }
    }

    /**
     * Lists the states that keep the in-call scaffold; any other state, or null, gives false.
     */
    private fun isConferenceUpdateState(state: ConferenceState?): Boolean {
        return state is ConferenceState.ConferenceParticipantEntityDataReceived
                || state is ConferenceState.ConferenceParticipantVolumeDataChanged
                || state is ConferenceState.ConferenceParticipantUpdate
                || state is ConferenceState.ConferenceVideoStateDataChanged
                || state is ConferenceState.ConferenceMuteStateChanged
                || state is ConferenceState.ConferenceAudioDeviceChanged
    }

    /**
     * Runs NETWORK_SWITCH_SAFE_JITTER_INTERVAL after the network returns. The answered remote
     * contact is re-applied in every case, but only an outgoing conference whose account is
     * registered gets its service re-set and its websocket reopened.
     */
    internal val runnableWhenNetworkAvailable = Runnable {
        if (::viewModel.isInitialized) {
            if (answeredRemoteContact.isNotEmpty()) {
                viewModel.setAnsweredConferenceId(answeredRemoteContact)
            }
            if (!isIncomingTeleconference && sipServiceConnection.isAvailable() &&
                sipServiceConnection.getSipService().isRegistered
            ) {
                if (::viewModel.isInitialized) {
                    viewModel.setSipService(sipServiceConnection.getSipService())
                    viewModel.initWebsocket()
                }
            }
        }
    }

    /**
     * On network loss the socket is closed only for outgoing conferences; an incoming one keeps
     * its socket here.
     */
    internal val runnableWhenNetworkNotAvailable = Runnable {
        if (::viewModel.isInitialized && !isIncomingTeleconference) {
            viewModel.closeWebsocket()
        }
    }

    /**
     * The flag is set before the picker starts, so the onPause that follows keeps the socket.
     * Request code 7 must match the check in onActivityResult.
     */
    private fun launchContactsActivity() {
        isExitForAddingUser = true
        val intent = Intent(this@TeleconferenceActivity, ContactsActivity::class.java)
        intent.putExtra("conferenceContact", true)
        intent.flags = Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
        startActivityForResult(intent, 7)
    }

    /**
     * Runs once the server reports an id; an empty id stops here. The order matters: the id is
     * stored in conferenceData before addCallToConferenceIfNeed and the popup actions read it, and
     * the audio is focused before the queued calls join.
     */
    private fun onStartConference(conferenceId: String?, data: ParticipantEntityData) {
        if (TextUtils.isEmpty(conferenceId)) {
            Logger.w(TAG, "onStartConference conferenceId empty, return")
            return
        }
        Logger.i(TAG, "onStartConference")
        viewModel.subscribeMeetingData(ConferenceId(conferenceId!!))
        sipServiceConnection.getSipService().conferenceData!!.id = conferenceId
        // Read back by the chat, the list's active entry and a reconnect.
        sipServiceConnection.getSipService().currentConferenceId = conferenceId
        sipServiceConnection.getSipService().audioRouter!!.focus()
        // Queued calls are merged before the refresh check, so they join even if the refresh
        // returns early.
        addCallToConferenceIfNeed()
        refreshConferenceCallIfNeed(data, conferenceId.orEmpty())
    }

    /**
     * Local cleanup shared by ending and stopping. The SIP conference call is removed, and the
     * stored and local ids are emptied. Then the socket closes and the ViewModelStore is cleared,
     * so the next viewModel() call creates a new instance.
     */
    private fun onStopConference() {
        if (sipServiceConnection.getSipService().hasConferenceCall()) {
            sipServiceConnection.getSipService().removeConferenceCall()
        }
        sipServiceConnection.getSipService().setCurrentConferenceId("")
        conferenceId = ""
        answeredRemoteContact = ""
        if (::viewModel.isInitialized) {
            viewModel.closeSocket()
            viewModelStore.clear()
        }
    }

    internal fun openChat() {
        // Asks the chat client for the room of the current conference id. A null room shows a
        // toast; otherwise the bottom sheet opens once.
        requireElphChatClient().provideTeleconferenceChat(
            sipServiceConnection.getSipService().currentConferenceId.toString()
        ) {room ->
            if (room != null) {
                createChatRoomArgument(room)
                if (!chatBottomSheetFragment.isAdded) {
                    chatBottomSheetFragment.show(
                        supportFragmentManager,
                        "ChatBottomSheetFragment"
                    )
                }
            } else {
                showToast(getString(R.string.could_not_connect_to_teleconference_chat_room))
            }
        }
    }

    /**
     * Answer screen. Its three callbacks, in order, pick up, decline and close the screen, and the
     * caller name comes from the intent.
     */
    @Composable
    private fun ConferenceAnswerScaffold() {
        Scaffold { innerPadding ->
            ConferenceAnswerScreen(
                innerPadding,
                ConferenceAnswerUiEvent(
                    {
                        viewModel.onPickUpConference()
                    },
                    {
                        viewModel.onDeclineConference()
                    },
                    {
                        finish()
                    },
                    incomingCallerName
                )
            )
        }
    }

    /**
     * Re-dials the local participant when the SIP conference call is missing. Nothing is done
     * after the user has finished the conference, while autoRefreshConferenceCall is set, or when
     * the id is empty.
     */
    private fun refreshConferenceCallIfNeed(data: ParticipantEntityData, conferenceId: String) {
        Logger.i(TAG, "refreshConferenceCallIfNeed")
        if (finishedConference) {
            Logger.w(TAG, "The conference is completed by the user, return")
            return
        }
        if (autoRefreshConferenceCall) {
            //it is already trying to refresh call
            Logger.i(TAG, "The conference is already trying to refresh call, return")
            return
        }
        if (!TextUtils.isEmpty(conferenceId) && !sipServiceConnection.getSipService()
                .hasConferenceCall()
        ) {
            // A release followed by a call is sent for the same participant. A uuid of "-1" is
            // replaced by memberId's uuid, and if memberId is null too, the text "null" is sent.
            viewModel.updateParticipant(
                ActionUpdateParticipant(
                    conferenceId,
                    (if (data.id.uuid == "-1") memberId?.uuid else data.id.uuid).toString(),
                    "release"
                )
            )
            viewModel.updateParticipant(
                ActionUpdateParticipant(
                    conferenceId,
                    (if (data.id.uuid == "-1") memberId?.uuid else data.id.uuid).toString(),
                    "call"
                )
            )
        }
    }

    override fun onNetworkAvailable(isAvailable: Boolean) {
        reachabilityMonitor.networkType
        // Pending runnables are removed before posting, so a quick loss and return within the
        // jitter interval runs only the available one.
        conferenceHandler.removeCallbacks(runnableWhenNetworkAvailable)
        conferenceHandler.removeCallbacks(runnableWhenNetworkNotAvailable)
        if (isAvailable) {
            conferenceHandler.postDelayed(
                runnableWhenNetworkAvailable,
                ReachabilityMonitor.NETWORK_SWITCH_SAFE_JITTER_INTERVAL
            )
        } else {
            conferenceHandler.postDelayed(
                runnableWhenNetworkNotAvailable,
                ReachabilityMonitor.NETWORK_SWITCH_SAFE_JITTER_INTERVAL
            )
        }
    }

    /**
     * Adds a member by number, as chosen in the contacts picker.
     */
    private fun tryAddToMeeting(id: String, number: String?) {
        viewModel.addToMeeting(id, number)
    }

    /**
     * Mutes or unmutes the conference call if there is one, otherwise the current call; nothing
     * happens while the service is unbound or neither call exists.
     */
    private fun setSilenceForCall(silenceClicked: Boolean) {
        if (sipServiceConnection.isAvailable()) {
            if (sipServiceConnection.getSipService().hasConferenceCall()) {
                sipServiceConnection.getSipService().conferenceCall.setMicrophoneMute(
                    silenceClicked
                )
            } else if (sipServiceConnection.getSipService().hasCurrentCall()) {
                sipServiceConnection.getSipService().currentCall.setMicrophoneMute(
                    silenceClicked
                )
            }
        }
    }

    /**
     * Merges an existing call, given its call id and remote tag, into the conference.
     */
    private fun tryAddToMeeting(id: String, number: String, tag: String) {
        viewModel.addToMeeting(id, number, tag)
    }

    /**
     * Toggles the route: from the earpiece to the speaker, and from any other route, such as the
     * speaker, to the earpiece.
     */
    internal fun updateAudioDevice() {
        if (!sipServiceConnection.isAvailable()) return
        if (sipServiceConnection.getSipService().audioRouter == null) return
        val currentDevice = sipServiceConnection.getSipService().audioRouter!!.getCurrentRoute()
        if (AudioRouter.isEarpieceDevice(currentDevice)) {
            sipServiceConnection.getSipService().audioRouter!!.routeAudioViaSpeaker()
        } else {
            sipServiceConnection.getSipService().audioRouter!!.routeAudioViaEarpiece()
        }
    }

    /**
     * The media callback can arrive before the UI has created the view model, so it is forwarded
     * only once the field is set.
     */
    override fun onCallMediaInitComplete() {
        if (::viewModel.isInitialized) {
            viewModel.onCallMediaInitComplete()
        }
    }

    override fun onCallDisconnected() {
        super.onCallDisconnected()
        if (::viewModel.isInitialized) {
            // If the call drops while the conference still rings, it is declined so the screen
            // leaves the answer state.
            if (viewModel.conferenceState.value is ConferenceState.IncomingTeleconference) {
                viewModel.onDeclineConference()
            }
        }
    }

    override fun onAccountRegistrationChange() {
        if (sipServiceConnection.isAvailable()) {
            if (::viewModel.isInitialized) {
                // A registration that completes while the view model is still Loading opens the
                // websocket that was waiting for it.
                if (viewModel.conferenceState.value is ConferenceState.Loading &&
                    sipServiceConnection.getSipService().isRegistered
                ) {
                    viewModel.initWebsocket()
                }
            }
        }
    }

    /**
     * Finishes the setup when the service binds after the UI was built. An answered conference is
     * picked up, and one that is incoming but not answered is shown as ringing.
     */
    override fun onSipServiceConnected(service: SipService?) {
        super.onSipServiceConnected(service)
        if (service != null) {
            if (::viewModel.isInitialized) {
                viewModel.setSipService(service)
                when {
                    isIncomingTeleconference && !isAnsweredConference -> {
                        viewModel.setIncomingTeleconference(true)
                    }
                    isAnsweredConference -> {
                        viewModel.onPickUpConference()
                    }
                }
                val accountData = sipServiceConnection.getSipService().accountData
                // An account without a conference server URL closes the screen.
                if (accountData?.conferenceServerUrl.isNullOrEmpty()) finish()
                if (conferenceId.isNotEmpty()) {
                    viewModel.setAnsweredConferenceId(conferenceId)
                }
                if (answeredRemoteContact.isNotEmpty()) {
                    viewModel.setAnsweredConferenceId(answeredRemoteContact)
                }
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Coming back, such as from the contacts picker, re-arms onPause to close the socket.
        isExitForAddingUser = false
    }

    override fun onPause() {
        super.onPause()
        // Leaving the screen closes the socket and clears the view model, except while the
        // contacts picker is open.
        if (::viewModel.isInitialized && !isExitForAddingUser) {
            viewModel.closeSocket()
            viewModelStore.clear()
        }
        reachabilityMonitor.stopListening()
    }

    /**
     * Result activity.
     *
     * @param requestCode the request code
     * @param resultCode the result code
     * @param data the data with number
     */
    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only a successful result for request code 7 adds a member. The result intent must be
        // non-null, and conferenceData must already hold an id.
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 7 && resultCode == Activity.RESULT_OK
        ) {
            val number = data!!.getStringExtra("number")
            Logger.i(TAG, "Add number: $number")
            tryAddToMeeting(
                sipServiceConnection.getSipService().conferenceData!!.id!!,
                number
            )
        }
    }

    override fun onResume() {
        super.onResume()
        // Network callbacks resume only while the activity is in the foreground.
        reachabilityMonitor.startListening()
    }

    /**
     * Companion object includes tag
     */
    companion object {
        /**
         * Log tag used by every Logger call in this activity.
         */
        val TAG = "TeleconferenceActivity"
    }
}
