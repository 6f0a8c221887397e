/*
 * Drives a teleconference screen over a server websocket built from the active SIP account's data.
 * initWebsocket chains login, then authentication, then either starting a new conference or
 * joining a known one. Every server event and video step is funnelled into the single
 * conferenceState flow. setSipService, and for outgoing calls setCreateConferencePayload or
 * setAnsweredConferenceId, must run before authentication completes, because the auth callback
 * reads them. The observe* collectors run on ScopeModule.ioScope and share the
 * autoRefreshConferenceCall flag, which suppresses one stop, and all but the stop collector end
 * once the state is ConferenceStop.
 */
package org.cyberix.android.app.teleconference.ui.conference

import android.annotation.SuppressLint
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.observers.DefaultObserver
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import org.cyberix.android.app.di.ScopeModule
import org.cyberix.android.app.elph.ApplicationIpPhone
import org.cyberix.android.app.elph.sip.SipService
import org.cyberix.android.app.elph.sip.conferenceId
import org.cyberix.android.app.elph.sip.data.SipAccountData
import org.cyberix.android.app.elph.sip.video.VideoCall
import org.cyberix.android.app.elph.sip.video.VideoCallIncoming
import org.cyberix.android.app.elph.sip.video.VideoCallPreview
import org.cyberix.android.app.elph.sip.video.VideoConferenceCallIncoming
import org.cyberix.android.app.elph.sip.video.VideoConferencePreview
import org.cyberix.android.app.elph_api.ElphApiWebSocket
import org.cyberix.android.app.elph_api.model.ElphApiToken
import org.cyberix.android.app.elph_api.model.ErrorBody
import org.cyberix.android.app.ip_phone.R
import org.cyberix.android.app.logging.Logger
import org.cyberix.android.app.teleconference.ElphApiConfrenceKt
import org.cyberix.android.app.teleconference.model.monitoring.receiving.ConferenceId
import org.cyberix.android.app.teleconference.model.monitoring.receiving.ParticipantEntityData
import org.cyberix.android.app.teleconference.model.requesting.ActionStartConference
import org.cyberix.android.app.teleconference.model.requesting.ActionUpdateParticipant
import org.cyberix.android.app.teleconference.ui.utils.CreateConferencePayload
import org.cyberix.android.app.teleconference.utils.VideoSate

class ConferenceViewModel : ViewModel() {

    companion object {
        val TAG = "ConferenceViewModel"
    }

    /**
     * Set only through setSipService. Call, owner and video checks treat a null service as "no
     * call", but getAudioDeviceList does not guard against null.
     */
    @SuppressLint("StaticFieldLeak")
    var sipService: SipService? = null
        private set

    /**
     * One StateFlow carries conference, participant, mute, audio and video events alike. StateFlow
     * keeps only the latest value and drops a value equal to the current one, so a collector can
     * miss an event when another lands quickly after it.
     */
    private val _conferenceState = MutableStateFlow<ConferenceState>(ConferenceState.Loading)
    val conferenceState = _conferenceState.asStateFlow()
    /**
     * Set true when this client starts the conference and later overwritten by the server's
     * initiator channel. observeTeleconferenceStop reads it to decide whether
     * autoRefreshConferenceCall may swallow a stop.
     */
    private val _initiatorState = MutableStateFlow(false)
    val initiatorState = _initiatorState.asStateFlow()
    /**
     * A non-empty value sends authentication down the join path instead of creating a conference.
     * It is cleared by stopConference.
     */
    private var answeredConferenceId: String = ""
    /**
     * Stored by subscribeMeetingData so that closeWebsocket can unsubscribe the same meeting. It
     * is reset to empty by both closeWebsocket and stopConference.
     */
    var conferenceId: String = ""
        private set

    private var elphApiWebSocket: ElphApiWebSocket? = null
    private var createConferencePayload: CreateConferencePayload? = null
    private var isIncomingTeleconference: Boolean = false
    internal var incomingVideo: VideoCall? = null
    internal var previewVideo: VideoCall? = null
    /**
     * When true, the auth callback does not start a new conference. It is reset to false in
     * onCleared.
     */
    private var isReconnectSocket: Boolean = false
    /**
     * A one-shot flag. The next finished stop event or the next non-empty participant update
     * consumes it and sets it back to false.
     */
    private var autoRefreshConferenceCall = false

    /**
     * Shows the generic conference label until a create payload or the server's full meeting data
     * replaces it.
     */
    private val _conferenceName =
        mutableStateOf(ApplicationIpPhone.getContext().getString(R.string.conference))

    val conferenceName: State<String> = _conferenceName

    /**
     * Does nothing when there is no SIP service or active account. Otherwise it builds the socket
     * from the account's conference server URL and only registers listeners here; all further work
     * happens in callbacks as the socket reports readiness.
     */
    fun initWebsocket() {
        if (getSipAccountData() == null) return
        elphApiWebSocket =
            ElphApiWebSocket(
                getSipAccountData()!!.conferenceServerUrl,
                getSipAccountData()!!,
                ElphApiWebSocket.Service.Teleconference
            )
        elphApiWebSocket?.setLoginObserveReadyListener(object :
            ElphApiWebSocket.LoginObserveReadyListener {
            override fun onLoginObserveReady() {
                // Returns when the socket or its login stream is gone. The token stream is
                // subscribed on a new thread but delivered on the main thread, so the state writes
                // below happen there.
                val observer = elphApiWebSocket?.loginObserver ?: return
                observer
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : DefaultObserver<ElphApiToken>() {
                        override fun onNext(tokenObject: ElphApiToken) {
                            // The auth listener is registered before auth is sent, so a quick
                            // reply finds it. With an empty token no authenticate call is made.
                            elphApiWebSocket?.setAuthObserveReadyListener(object :
                                ElphApiWebSocket.AuthObserveReadyListener {
                                override fun onAuthObserveReady() {
                                    // The join path is chosen when either the answered id or the
                                    // service's current conference id is non-empty. For example,
                                    // answered "" with a current id of null leads into the
                                    // create-or-wait branch.
                                    if (
                                        answeredConferenceId.isEmpty() &&
                                        (sipService?.currentConferenceId.isNullOrEmpty())
                                    ) {
                                        // Creates a conference only when no conference exists on
                                        // the SIP service and no reconnect is flagged. Without a
                                        // payload the name becomes the account number plus "
                                        // conf", such as "101 conf", and a null number is
                                        // templated as "null conf".
                                        if (sipService != null
                                            && !sipService!!.isConferenceExist()
                                            && answeredConferenceId.isEmpty()
                                            && !isReconnectSocket
                                        ) {
                                            elphApiWebSocket?.let {
                                                ElphApiConfrenceKt.createConference(
                                                    it, if (createConferencePayload != null)
                                                        ActionStartConference(
                                                            createConferencePayload!!.conferenceName,
                                                            getSipAccountData()?.number,
                                                            ArrayList(createConferencePayload!!.numbers)
                                                        )
                                                    else
                                                        ActionStartConference(
                                                            "${getSipAccountData()?.number} conf",
                                                            getSipAccountData()?.number
                                                        )
                                                )
                                            }
                                            // Marks this client as initiator right after sending
                                            // the start request, before the server has confirmed
                                            // anything.
                                            _initiatorState.value = true
                                            elphApiWebSocket?.setConferenceReceivedListener(object :
                                                ElphApiWebSocket.ConferenceReceivedListener {
                                                override fun onConfIDReceive(conferenceId: ConferenceId) {
                                                    _conferenceState.value =
                                                        ConferenceState.ConferenceIdReceived(
                                                            conferenceId
                                                        )
                                                }
                                            })
                                        }
                                        // Registered on both the create and wait paths, and it
                                        // publishes exactly what the listener above publishes.
                                        // Whichever one the socket calls, the new id reaches the
                                        // flow as ConferenceIdReceived, the type
                                        // subscribeMeetingData takes.
                                        elphApiWebSocket?.setConferenceReceivedListener(object :
                                            ElphApiWebSocket.ConferenceReceivedListener {
                                            override fun onConfIDReceive(conferenceId: ConferenceId) {
                                                _conferenceState.value =
                                                    ConferenceState.ConferenceIdReceived(
                                                        conferenceId
                                                    )
                                            }
                                        })
                                        // Starts the seven channel collectors. Each one returns at
                                        // once if the socket is null when its coroutine starts.
                                        observeFullTeleconferenceData()
                                        observeParticipantVolumeData()
                                        observeParticipantUpdate()
                                        observeInitiatorConference()
                                        observeConferenceMute()
                                        observeTeleconferenceStop()
                                        observeTeleconferenceReconnection()
                                    } else {
                                        // Prefers the SIP service's current conference id over the
                                        // answered one. With current "abc" and answered "xyz",
                                        // "abc" is used.
                                        val confId =
                                            if (!sipService?.currentConferenceId.isNullOrEmpty())
                                                sipService?.currentConferenceId
                                            else answeredConferenceId

                                        _conferenceState.value =
                                            ConferenceState.ConferenceIdReceived(
                                                conferenceId = ConferenceId(confId)
                                            )

                                        observeFullTeleconferenceData()
                                        observeParticipantVolumeData()
                                        observeParticipantUpdate()
                                        observeInitiatorConference()
                                        observeConferenceMute()
                                        observeTeleconferenceStop()
                                        observeTeleconferenceReconnection()
                                    }
                                }

                                // Authentication errors surface as an Error state. No conference
                                // is created or joined afterwards.
                                override fun onAuthFailed(errorBody: ErrorBody) {
                                    _conferenceState.value = ConferenceState.Error(errorBody)
                                }
                            })
                            if (tokenObject.token.isNotEmpty()) {
                                elphApiWebSocket?.authenticate(tokenObject.token)
                            }
                        }

                        // Login stream errors and completion are ignored, so the state stays
                        // wherever it was.
                        override fun onError(e: Throwable) {}

                        override fun onComplete() {}
                    })
            }

            override fun onLoginFailed(errorBody: ErrorBody) {
                _conferenceState.value = ConferenceState.Error(errorBody)
            }
        })
    }

    /**
     * Records the id before subscribing so a later closeWebsocket unsubscribes the same meeting.
     * The call is skipped when there is no socket.
     */
    fun subscribeMeetingData(conferenceId: ConferenceId) {
        this.conferenceId = conferenceId.id
        elphApiWebSocket?.let { ElphApiConfrenceKt.subscribeMeetingStateEvent(it, conferenceId.id, true) }
    }

    fun closeWebsocket() {
        Logger.i(TAG, "closeWebSocket")
        // Unsubscribes using the stored conferenceId, which is still empty if subscribeMeetingData
        // never ran. It then drops the socket, so later control calls become no-ops until
        // initWebsocket builds a new one.
        if(elphApiWebSocket != null) {
            elphApiWebSocket?.let {
                ElphApiConfrenceKt.unSubscribeMeeting(
                    it,
                    conferenceId
                )
            }
            elphApiWebSocket?.closeSocket("bye")
            elphApiWebSocket = null
            conferenceId = ""
        } else {
            Logger.w(TAG, "WebSocket already closed")
        }
    }

    /**
     * Unlike closeWebsocket, this neither unsubscribes nor clears the socket reference or
     * conferenceId.
     */
    fun closeSocket() {
        elphApiWebSocket?.closeSocket("Bye")
    }

    /**
     * The !! is reached only after isConferenceCall has confirmed that the service is non-null and
     * has a current call.
     */
    private fun isVideoConference() =
        if (isConferenceCall()) sipService!!.currentCall.isVideoConference()
        else false

    fun onStopConference() {
        _conferenceState.value = ConferenceState.ConferenceStop
    }

    /**
     * Sends stop for the given id, tears down video (which emits VIDEO_NOT_EXIST) and closes the
     * socket. The socket reference stays, so updateParticipant and addToMeeting can still send
     * through it.
     */
    fun stopConference(id: String) {
        elphApiWebSocket?.let {
            ElphApiConfrenceKt.stopConference(
                it,
                id
            )
        }
        destroyVideo()
        elphApiWebSocket?.closeSocket("bye")
        answeredConferenceId = ""
        conferenceId = ""
    }

    /**
     * The name is shown immediately. The payload is only used if it is set before authentication
     * completes, when it supplies the name and numbers for ActionStartConference.
     */
    fun setCreateConferencePayload(createConferencePayload: CreateConferencePayload) {
        _conferenceName.value = createConferencePayload.conferenceName
        this.createConferencePayload = createConferencePayload
    }

    /**
     * Emits IncomingTeleconference whatever the argument is; the value is only stored.
     */
    fun setIncomingTeleconference(isIncomingTeleconference: Boolean) {
        this.isIncomingTeleconference = isIncomingTeleconference
        _conferenceState.value = ConferenceState.IncomingTeleconference
    }

    fun onPickUpConference() {
        _conferenceState.value = ConferenceState.AnsweredConference
    }

    fun onDeclineConference() {
        _conferenceState.value = ConferenceState.DeclinedConference
    }

    /**
     * Requests are dropped silently unless the socket exists and its login stream is available.
     */
    fun updateParticipant(actionUpdateParticipant: ActionUpdateParticipant) {
        if (isConferenceControlAvailable()) elphApiWebSocket?.let {
            ElphApiConfrenceKt.updateParticipant(
                it,
                actionUpdateParticipant
            )
        }
    }

    /**
     * A null uuid is sent as the text "null", because string templates render null that way.
     */
    fun addToMeeting(id: String, uuid: String?, remoteTag: String) {
        if (isConferenceControlAvailable()) elphApiWebSocket?.let {
            ElphApiConfrenceKt.addToMeeting(
                it, id, "$uuid", remoteTag
            )
        }
    }

    /**
     * The same applies here: a null number is sent as "null".
     */
    fun addToMeeting(id: String, number: String?) {
        if (isConferenceControlAvailable()) elphApiWebSocket?.let {
            ElphApiConfrenceKt.addToMeeting(
                it, id, "$number"
            )
        }
    }

    /**
     * The !! is safe to reach only because isConferenceOwner has already checked that the service
     * holds a conference call.
     */
    private fun isVideoConferenceOwner() =
        if (isConferenceOwner()) sipService!!.conferenceCall.isVideoConference()
        else false

    /**
     * Only an initiator can have a finished event swallowed. A non-initiator clears the flag first
     * and so always stops. For an initiator with the flag set, the first true event is ignored and
     * clears the flag, and the next true event emits ConferenceStop. Unlike the other collectors,
     * this loop keeps running after a stop.
     */
    fun observeTeleconferenceStop() {
        ScopeModule.ioScope.launch {
            val observer = elphApiWebSocket?.teleconferenceStopChannel ?: return@launch
            for (isFinished in observer) {
                if (!initiatorState.value) autoRefreshConferenceCall = false
                if (isFinished) if (!autoRefreshConferenceCall)
                    _conferenceState.value = ConferenceState.ConferenceStop
                if (autoRefreshConferenceCall) autoRefreshConferenceCall = false
            }
        }
    }

    /**
     * Empty lists are skipped without consuming the flag. Any other list either stops the
     * conference or is published as a participant update.
     */
    fun observeParticipantUpdate() {
        ScopeModule.ioScope.launch {
            val observer = elphApiWebSocket?.participantPartialDataChannel ?: return@launch
            for (partialDataList in observer) {
                if (conferenceState.value is ConferenceState.ConferenceStop) return@launch
                if (partialDataList.isEmpty()) continue

                // Finds the local participant by comparing both its uuid and its number with the
                // account number.
                val disconnectedParticipant = partialDataList.firstOrNull {
                    val localNumber = getSipAccountData()?.number
                    localNumber.let { number ->
                        it.id.uuid == number || it.number == number
                    }
                }

                // A local lineStatus containing "disconnected" ends the conference unless
                // autoRefreshConferenceCall is set. In that case the list is published instead and
                // the flag is then cleared.
                if (
                    disconnectedParticipant != null
                    && disconnectedParticipant.lineStatus != null
                    && disconnectedParticipant.lineStatus!!.contains("disconnected")
                    && !autoRefreshConferenceCall
                ) {
                    _conferenceState.value = ConferenceState.ConferenceStop
                } else {
                    _conferenceState.value =
                        ConferenceState.ConferenceParticipantUpdate(partialDataList)
                }
                if (autoRefreshConferenceCall) {
                    autoRefreshConferenceCall = false
                }
            }
        }
    }

    /**
     * Each snapshot renames the meeting and flattens top-level numbers and members, then each
     * group's numbers and members, into one list.
     */
    fun observeFullTeleconferenceData() {
        ScopeModule.ioScope.launch {
            val observer = elphApiWebSocket?.fullTeleconferenceDataChannel ?: return@launch
            for (fullTeleconferenceData in observer) {
                if (conferenceState.value is ConferenceState.ConferenceStop) return@launch
                _conferenceName.value = fullTeleconferenceData.meetingName
                // mutableSetOf keeps first-insertion order and drops entries equal under
                // ParticipantEntityData's equals, so a participant listed both at the top level
                // and in a group appears once.
                val participantList = mutableSetOf<ParticipantEntityData>()
                participantList.addAll(fullTeleconferenceData.numbers)
                participantList.addAll(fullTeleconferenceData.members)
                fullTeleconferenceData.groups.forEach { group ->
                    participantList.addAll(group.numbers)
                    participantList.addAll(group.members)
                }
                // The duration is narrowed with toInt, which truncates any fractional part.
                _conferenceState.value = ConferenceState.ConferenceParticipantEntityDataReceived(
                    participantList.toList(),
                    fullTeleconferenceData.duration.toInt()
                )
            }
        }
    }

    /**
     * Server notices about the initiator override the local value set when the conference was
     * created.
     */
    fun observeInitiatorConference() {
        ScopeModule.ioScope.launch {
            val observer = elphApiWebSocket?.initiatorConferenceChannel ?: return@launch
            for (isInitiator in observer) {
                if (conferenceState.value is ConferenceState.ConferenceStop) return@launch
                _initiatorState.value = isInitiator
            }
        }
    }

    /**
     * Reconnection requests are only logged; no state changes and no new socket is opened.
     */
    fun observeTeleconferenceReconnection() {
        ScopeModule.ioScope.launch {
            val observer = elphApiWebSocket?.reconnectionChannel ?: return@launch
            for (isNeed in observer) {
                if (conferenceState.value is ConferenceState.ConferenceStop) return@launch
                if (isNeed) Logger.w(TAG, "start a reconnecting Elph API websocket!")
            }
        }
    }

    /**
     * Each volume update replaces the whole conference state value, so it competes with the other
     * event types on the same flow.
     */
    fun observeParticipantVolumeData() {
        ScopeModule.ioScope.launch {
            val observer = elphApiWebSocket?.participantVolumeDataChannel ?: return@launch

            for (participantVolumeData in observer) {
                if (conferenceState.value is ConferenceState.ConferenceStop) return@launch
                _conferenceState.value =
                    ConferenceState.ConferenceParticipantVolumeDataChanged(participantVolumeData)
            }
        }
    }

    /**
     * Publishes the server-side microphone mute state as it arrives.
     */
    fun observeConferenceMute() {
        ScopeModule.ioScope.launch {
            val observer = elphApiWebSocket?.muteConferenceMicroChannel ?: return@launch
            for (isMute in observer) {
                if (conferenceState.value is ConferenceState.ConferenceStop) return@launch
                _conferenceState.value = ConferenceState.ConferenceMuteStateChanged(isMute)
            }
        }
    }

    /**
     * An owned conference call takes precedence over the current call. With neither, the result is
     * false and VIDEO_DESTROY is emitted.
     */
    fun toggleIncomingVideo(): Boolean {
        val isVideoOn =
            if (isConferenceOwner())
                sipService!!.conferenceCall.toggleVideo()
            else
                if (isConferenceCall()) sipService!!.currentCall.toggleVideo()
                else false

        if (isVideoOn)
            setNextStateVideo(VideoSate.VIDEO_CREATE)
        else
            setNextStateVideo(VideoSate.VIDEO_DESTROY)

        return isVideoOn
    }

    /**
     * Owners of a video conference get the conference-specific incoming and preview objects, while
     * other video conference calls get the plain call ones. Anything else emits VIDEO_DESTROY and
     * creates nothing. After creation, VIDEO_INIT is emitted and onCallMediaInitComplete later
     * advances to VIDEO_START.
     */
    fun createVideo() {
        if (isVideoConferenceOwner()) {
            incomingVideo = sipService?.let { VideoConferenceCallIncoming(it) }
            previewVideo = sipService?.let { VideoConferencePreview(it) }
        } else {
            if (isVideoConference()) {
                incomingVideo = sipService?.let { VideoCallIncoming(it) }
                previewVideo = sipService?.let { VideoCallPreview(it) }
            } else {
                setNextStateVideo(VideoSate.VIDEO_DESTROY)
                return
            }
        }
        setNextStateVideo(VideoSate.VIDEO_INIT)
    }

    /**
     * VIDEO_START is emitted only once both the incoming and preview video objects exist.
     */
    fun onCallMediaInitComplete() {
        if (incomingVideo == null
            || previewVideo == null
        ) return
        setNextStateVideo(VideoSate.VIDEO_START)
    }

    /**
     * Calls videoDestroyed on both objects but keeps the references. Because of that,
     * onCallMediaInitComplete can still emit VIDEO_START afterwards.
     */
    fun destroyVideo() {
        destroyIncomingVideo()
        destroyPreviewVideo()
        setNextStateVideo(VideoSate.VIDEO_NOT_EXIST)
    }

    private fun destroyIncomingVideo() {
        incomingVideo?.videoDestroyed()
    }

    private fun destroyPreviewVideo() {
        previewVideo?.videoDestroyed()
    }

    fun getIncomingVideo() = incomingVideo

    fun getPreviewVideo() = previewVideo

    /**
     * Video progress travels on the same flow as conference events, wrapped as
     * ConferenceVideoStateDataChanged.
     */
    private fun setNextStateVideo(sate: VideoSate) {
        _conferenceState.value = ConferenceState.ConferenceVideoStateDataChanged(sate)
    }

    /**
     * True when either the current call or the owned conference call is a video conference.
     */
    fun getVideoState() = isVideoConference() || isVideoConferenceOwner()

    /**
     * Only the reconnect flag is reset here.
     */
    override fun onCleared() {
        super.onCleared()
        isReconnectSocket = false
    }

    fun setSipService(sipService: SipService) {
        this.sipService = sipService
    }

    /**
     * Stores the value produced by the imported conferenceId extension, not the raw argument. A
     * non-empty result makes the next authentication take the join path.
     */
    fun setAnsweredConferenceId(answeredConferenceId: String) {
        this.answeredConferenceId = answeredConferenceId.conferenceId
    }

    fun getAutoRefreshConferenceCall() = autoRefreshConferenceCall

    /**
     * Set this before the expected stop or participant event. The first such event clears it.
     */
    fun setAutoRefreshConferenceCall(autoRefreshConferenceCall: Boolean) {
        this.autoRefreshConferenceCall = autoRefreshConferenceCall
    }

    /**
     * Emits the chosen device's Int as state and does not reroute any audio here.
     */
    fun updateAudioDevice(audioDevice: Int) {
        _conferenceState.value = ConferenceState.ConferenceAudioDeviceChanged(audioDevice)
    }

    /**
     * Requires a service with an audio router, since otherwise the !! throws NullPointerException.
     * With a headset route the list is speaker, headset, bluetooth; otherwise it is earpiece,
     * speaker, bluetooth. Every entry receives the same callback.
     */
    fun getAudioDeviceList(onClickAction: (Int) -> Unit) =
        if (sipService?.audioRouter?.isHeadsetRouteAvailable()!!) listOf(
            getSpeakerDevice(onClickAction),
            getHeadsetDevice(onClickAction),
            getBluetoothDevice(onClickAction)
        )
        else
            listOf(
                getEarpieceDevice(onClickAction),
                getSpeakerDevice(onClickAction),
                getBluetoothDevice(onClickAction)
            )

    /**
     * All four builders create unselected entries with a divider; only the id, label and icon
     * differ.
     */
    private fun getEarpieceDevice(onClickAction: (Int) -> Unit) = AudioDevice(
        id = 5,
        nameId = R.string.earpiece_device,
        iconId = R.drawable.ic_earpiece_device,
        selected = false,
        divider = true,
        callback = onClickAction
    )

    private fun getSpeakerDevice(onClickAction: (Int) -> Unit) = AudioDevice(
        id = 4,
        nameId = R.string.speaker_device,
        iconId = R.drawable.ic_speaker_device,
        selected = false,
        divider = true,
        callback = onClickAction
    )

    private fun getHeadsetDevice(onClickAction: (Int) -> Unit) = AudioDevice(
        id = 6,
        nameId = R.string.headset_device,
        iconId = R.drawable.ic_headset_device,
        selected = false,
        divider = true,
        callback = onClickAction
    )

    private fun getBluetoothDevice(onClickAction: (Int) -> Unit) = AudioDevice(
        id = 3,
        nameId = R.string.bluetooth_device,
        iconId = R.drawable.ic_bluetooth_earphone_device,
        selected = false,
        divider = true,
        callback = onClickAction
    )

    /**
     * Counts as a conference call only when the service has a current call flagged as a conference
     * call.
     */
    private fun isConferenceCall() =
        if (sipService == null) false
        else sipService!!.hasCurrentCall() && sipService!!.currentCall.conferenceCall

    /**
     * Holding a conference call on the service is what counts as ownership here. A null service
     * gives false.
     */
    private fun isConferenceOwner() = sipService?.hasConferenceCall() ?: false

    /**
     * Becomes true once the socket exists and its login stream is available. It does not check
     * that authentication succeeded.
     */
    private fun isConferenceControlAvailable() =
        elphApiWebSocket?.loginObserver != null

    /**
     * Null when there is no service or no active account. initWebsocket uses this to bail out
     * early.
     */
    private fun getSipAccountData(): SipAccountData? = sipService?.activeSipAccount?.data

}
