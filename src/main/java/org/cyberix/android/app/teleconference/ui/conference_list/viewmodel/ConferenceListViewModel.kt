/*
 * Connects a conference-list screen to a SIP service and a conference websocket, and publishes
 * what the screen should show as one stream of ConferenceListState values. initWebsocket builds
 * the socket and chains callbacks: login ready, then a token, then auth ready, which starts three
 * channel collectors and subscribes to all meetings. The collectors and the call-handling methods
 * all emit into the same replaying flow, which starts at Loading. setSipService must run first,
 * because initWebsocket dereferences the service with !!; most other methods check for a null
 * service. activeConferenceId is Compose state that the call-ending methods reset to "".
 */
package org.cyberix.android.app.teleconference.ui.conference_list.viewmodel

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.observers.DefaultObserver
import io.reactivex.schedulers.Schedulers

import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow

import org.cyberix.android.app.di.ScopeModule
import org.cyberix.android.app.elph.sip.SipService
import org.cyberix.android.app.elph.sip.data.SipAccountData
import org.cyberix.android.app.elph.sip.conferenceId
import org.cyberix.android.app.elph_api.ElphApiWebSocket
import org.cyberix.android.app.elph_api.model.ElphApiToken
import org.cyberix.android.app.logging.Logger
import org.cyberix.android.app.teleconference.model.info.ConferenceInfo
import org.cyberix.android.app.teleconference.ElphApiConfrenceKt
import org.cyberix.android.app.teleconference.ui.conference_list.state.ConferenceListState
import org.cyberix.android.app.teleconference.utils.TransitionToTeleconferenceKt

class ConferenceListViewModel : ViewModel() {
    companion object {
        val TAG = "ConferenceListViewModel"
    }

    /**
     * Null until initWebsocket creates it; the observe methods do nothing while it is null.
     */
    private var elphApiWebSocket: ElphApiWebSocket? = null
    /**
     * Null until setSipService is called.
     */
    private var sipService: SipService? = null

    fun setSipService(sipService: SipService) {
        this.sipService = sipService
    }

    /**
     * Reports false when no service has been set.
     */
    fun isSipRegistered(): Boolean {
        return sipService?.isRegistered() ?: false
    }

    /**
     * Every event is kept until the collector has taken it, in order, so a slow collector misses
     * none. A collector that starts later gets the latest one first.
     */
    private val _conferenceListState =
        MutableSharedFlow<ConferenceListState>(replay = 1, extraBufferCapacity = Channel.UNLIMITED)
            .apply { tryEmit(ConferenceListState.Loading) }
    /**
     * Loading is emitted when the flow is built, so the first collector sees Loading before any
     * list arrives.
     */
    val conferenceListState = _conferenceListState.asSharedFlow()

    fun initWebsocket(sipAccountData: SipAccountData) {
        // The check reads the service's account URL, not the argument's, and throws
        // NullPointerException when no service is set.
        if (sipService!!.accountData?.conferenceServerUrl.isNullOrEmpty()) {
            Logger.e(
                TAG,
                "serverUrl is nullOrEmpty, return!",
            )
            return
        }
        elphApiWebSocket = ElphApiWebSocket(
            sipAccountData.conferenceServerUrl.toString(),
            sipAccountData,
            ElphApiWebSocket.Service.Teleconference,
        )

        // Nothing further happens until the socket reports that its login observable is ready; the
        // token is then received on a new thread and handled on the main thread.
        elphApiWebSocket?.setLoginObserveReadyListener(
            object : ElphApiWebSocket.LoginObserveReadyListener {
                override fun onLoginObserveReady() {
                    elphApiWebSocket?.loginObserver
                        ?.subscribeOn(Schedulers.newThread())
                        ?.observeOn(AndroidSchedulers.mainThread())
                        ?.subscribe(
                            object : DefaultObserver<ElphApiToken>() {
                                override fun onNext(t: ElphApiToken) {
                                    // The auth listener is registered before auth is sent, so
                                    // a quick reply finds it. An empty token skips authenticate.
                                    elphApiWebSocket?.setAuthObserveReadyListener(
                                        object : ElphApiWebSocket.AuthObserveReadyListener {
                                            override fun onAuthObserveReady() {
                                                // The three collectors are launched before the
                                                // meeting subscription request is sent.
                                                observeConferenceInfoDatasetReceived()
                                                observeUpdateConferenceInfoDatasetReceived()
                                                observeRemovedConferenceInfoDataset()
                                                elphApiWebSocket?.let { ElphApiConfrenceKt.subscribeAllMeetings(it) }
                                            }
                                        },
                                    )
                                    if (t.token.isNotEmpty()) {
                                        elphApiWebSocket?.authenticate(t.token)
                                    }
                                }

                                // Errors and completion of the login stream are ignored.
                                override fun onError(e: Throwable) {}

                                override fun onComplete() {}
                            },
                        )
                }
            },
        )
    }

    /**
     * Loops over the socket's channel in the shared IO scope until the channel is closed, wrapping
     * each dataset in LoadedList. tryEmit cannot fail here, because the flow's extra buffer is
     * unlimited.
     */
    fun observeConferenceInfoDatasetReceived() {
        if (elphApiWebSocket != null) {
            ScopeModule.ioScope.launch {
                for (dataset in
                elphApiWebSocket?.conferenceInfoDatesetChannel!!) {
                    _conferenceListState.tryEmit(
                        ConferenceListState.LoadedList(conferenceInfoDataset = dataset)
                    )
                }
            }
        }
    }

    /**
     * Same loop as the full-list collector, but each dataset becomes RemovedItems.
     */
    fun observeRemovedConferenceInfoDataset() {
        if (elphApiWebSocket != null) {
            ScopeModule.ioScope.launch {
                for (dataset in
                elphApiWebSocket?.removedConferenceInfoDatasetChannel!!) {
                    _conferenceListState.tryEmit(
                        ConferenceListState.RemovedItems(removedConferenceInfo = dataset)
                    )
                }
            }
        }
    }

    /**
     * Same loop as the full-list collector, but each dataset becomes UpdatedItems.
     */
    fun observeUpdateConferenceInfoDatasetReceived() {
        if (elphApiWebSocket != null) {
            ScopeModule.ioScope.launch {
                for (dataset in
                elphApiWebSocket?.updateConferenceInfoDatesetChannel!!) {
                    _conferenceListState.tryEmit(
                        ConferenceListState.UpdatedItems(
                            updatedConferenceInfoDataset = dataset,
                        )
                    )
                }
            }
        }
    }

    /**
     * Emits a single local removal without going through the socket. It is distinct from
     * RemovedItems, which carries server datasets.
     */
    fun removeConferenceInfo(conferenceInfo: ConferenceInfo) {
        _conferenceListState.tryEmit(
            ConferenceListState.RemovedItem(removedConferenceInfo = conferenceInfo)
        )
    }

    /**
     * Unsubscribes before closing so the request goes out on the open socket. The callback runs
     * even when no socket exists, and the field keeps the closed socket.
     */
    fun closeWebsocket(onClosedSocket: () -> Unit = {}) {
        elphApiWebSocket?.let { ElphApiConfrenceKt.unSubscribeAllMeetings(it) }
        elphApiWebSocket?.closeSocket("bye")
        onClosedSocket.invoke()
    }

    val accountData: SipAccountData?
        get() = sipService?.activeSipAccount?.data

    /**
     * "" means no active conference throughout this class.
     */
    val activeConferenceId: MutableState<String?> = mutableStateOf("")

    /**
     * Emits OnConferenceConnected with "", the value used for no active conference.
     */
    fun updateActiveConference() {
        updateConferenceInfo("")
    }

    fun updateConferenceInfo(activeConferenceId: String) {
        _conferenceListState.tryEmit(
            ConferenceListState.OnConferenceConnected(
                activeConferenceId = activeConferenceId
            )
        )
    }

    /**
     * Emits the current call's conference id, taken from its remote contact; it does nothing
     * without a service or a current call.
     */
    fun toggleWhenCallConnected() {
        sipService?.let {
            if (it.hasCurrentCall()) {
                updateConferenceInfo(
                    (
                        TransitionToTeleconferenceKt.getRemoteConferenceContact(it.currentCall)
                    ).conferenceId
                )
            }
        }
    }

    /**
     * True if the service reports any of five call kinds: current, incoming, outgoing, common or
     * conference.
     */
    fun isConferenceCallExist(): Boolean {
        return if (sipService == null) false else {
            return sipService!!.hasCurrentCall() || sipService!!.hasIncomignCall()
                    || sipService!!.hasOutgoingCall() || sipService!!.hasCommonCalls()
                    || sipService!!.hasConference()
        }
    }

    fun initTeleconferenceId() {
        if (sipService == null) {
            activeConferenceId.value = ""
            return
        }
        // A non-empty stored conference id wins. Otherwise the id comes from the current call, but only if
        // it is a conference call; else it is "".
        val activeConferenceId = sipService!!.currentConferenceId?.takeIf { it.isNotEmpty() } ?: if (
            sipService!!.hasCurrentCall() &&
            sipService!!.currentCall.isConferenceCall()
        ) {
            (
                TransitionToTeleconferenceKt.getRemoteConferenceContact(
                    sipService!!.currentCall
                )
            ).conferenceId
        } else {
            ""
        }
        // Example: with no stored id and a current conference call whose contact yields "42", the
        // state becomes "42"; with a plain call, it becomes "".
        this.activeConferenceId.value = activeConferenceId
    }

    /**
     * Hangs up the conference, incoming, current and outgoing calls in that order, checking each
     * one first. It then clears both the stored id and the local id, and runs the callback last.
     * Without a service, the callback is never run.
     */
    fun hangupCurrentConferenceCallForNewConference(function: () -> Unit) {
        if (sipService == null) {
            return
        }
        if (sipService!!.hasConferenceCall()) {
            with(sipService!!) {
                conferenceCall.hangUpCall()
            }
        }
        if (sipService!!.hasIncomignCall()) {
            with(sipService!!) {
                incomingCall.hangUpCall()
            }
        }
        if (sipService!!.hasCurrentCall()) {
            with(sipService!!) {
                currentCall.hangUpCall()
            }
        }
        if (sipService!!.hasOutgoingCall()) {
            with(sipService!!) {
                outgoingCall.hangUpCall()
            }
        }
        sipService?.currentConferenceId = ""
        activeConferenceId.value = ""
        function.invoke()
    }

    /**
     * Example: if a current call exists, only onActiveConferenceExists runs and the stored id is
     * kept. If no calls exist, the stored id is cleared before onActiveConferenceNotExists runs. A
     * missing service takes the "not exists" path.
     */
    fun onCreateConference(
        onActiveConferenceNotExists: () -> Unit,
        onActiveConferenceExists: () -> Unit,
    ) {
        if (sipService == null) {
            onActiveConferenceNotExists.invoke()
            return
        }
        if (sipService!!.hasConferenceCall() ||
            sipService!!.hasCurrentCall()
        ) {
            onActiveConferenceExists.invoke()
        } else {
            sipService!!.currentConferenceId = ""
            onActiveConferenceNotExists.invoke()
        }
    }

    /**
     * Unlike the other hang-up paths, this one never touches outgoing calls and ends the current
     * call only when it belongs to the active conference.
     */
    fun declineCurrentConferenceCall(
        conferenceInfo: ConferenceInfo,
    ) {
        if (sipService == null) {
            return
        }
        if (sipService!!.hasConferenceCall()) {
            with(sipService!!) {
                conferenceCall.hangUpCall()
            }
        }
        if (sipService!!.hasIncomignCall()) {
            with(sipService!!) {
                incomingCall.hangUpCall()
            }
        }
        // Example: with activeConferenceId "" and a current call for conference "42", the ids
        // differ, so the call stays up.
        if (sipService!!.hasCurrentCall()) {
            if ((
                    TransitionToTeleconferenceKt.getRemoteConferenceContact(sipService!!.currentCall)
                ).conferenceId == activeConferenceId.value
            ) {
                with(sipService!!) {
                    currentCall.hangUpCall()
                }
            }
        }
        // Only conferences initiated by this account's own number are dropped from the list. The
        // service's accountData is read here, not activeSipAccount.
        if (conferenceInfo.initiator == sipService!!.accountData?.number) {
            removeConferenceInfo(conferenceInfo)
        }
        // The stored and local ids are cleared whether or not any call was ended.
        with(sipService!!) {
            currentConferenceId = ""
        }
        activeConferenceId.value = ""
    }

    /**
     * Ends the conference, incoming and current calls but not an outgoing call, then clears both
     * ids before running the callback.
     */
    fun goToConferenceFromList(
        function: () -> Unit,
    ) {
        if (sipService == null) {
            return
        }
        if (sipService!!.hasConferenceCall()) {
            with(sipService!!) {
                conferenceCall.hangUpCall()
            }
        }
        if (sipService!!.hasIncomignCall()) {
            with(sipService!!) {
                incomingCall.hangUpCall()
            }
        }
        if (sipService!!.hasCurrentCall()) {
            with(sipService!!) {
                currentCall.hangUpCall()
            }
        }
        with(sipService!!) {
            currentConferenceId = ""
        }
        activeConferenceId.value = ""
        function.invoke()
    }
}
