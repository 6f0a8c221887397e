/*
 * Leaves a teleconference: reports the participant as released, hangs up the matching SIP call if
 * the service is bound, then closes the socket, clears the view models and, in
 * push-proxy-without-foreground mode, unbinds the SIP service.
 */
package org.cyberix.android.app.teleconference.ui.conference

import androidx.compose.runtime.MutableState
import org.cyberix.android.app.elph.sip.SipService
import org.cyberix.android.app.elph.sip.conferenceId
import org.cyberix.android.app.elph.sip.data.SipAccountData
import org.cyberix.android.app.elph.utils.AccountPrefs
import org.cyberix.android.app.teleconference.model.monitoring.receiving.ParticipantEntityData
import org.cyberix.android.app.teleconference.model.requesting.ActionUpdateParticipant
import org.cyberix.android.app.teleconference.utils.TransitionToTeleconferenceKt

class ParticipantReleaseAction(private val activity: TeleconferenceActivity,
                               private val currentParticipant: MutableState<ParticipantEntityData>) : () -> Unit {
    override fun invoke() {
        if (activity.sipServiceConnection.sipService != null) {
            // When the participant's uuid is "-1", the activity's member uuid is sent instead, and
            // either may be null.
            activity.viewModel.updateParticipant(ActionUpdateParticipant(
                    activity.viewModel.conferenceId,
                    if (currentParticipant.value.id.uuid == "-1")
                        activity.memberId?.uuid else currentParticipant.value.id.uuid,
                    "release"))
            // The labelled run lets an exact conference match skip the generic hangup below.
            run release@{
                if (activity.sipServiceConnection.sipService!!.hasCurrentCall()) {
                    val conferenceId = (TransitionToTeleconferenceKt.getRemoteConferenceContact(
                            activity.sipServiceConnection.sipService!!.currentCall)).conferenceId
                    // Only a current call whose remote contact carries this conference's id is
                    // hung up directly.
                    if (conferenceId == activity.viewModel.conferenceId) {
                        activity.sipServiceConnection.sipService!!.currentCall.hangUpCall()
                        return@release
                    }
                }
                // Otherwise any common or conference call is ended through a service action.
                if (activity.sipServiceConnection.sipService!!.hasCommonCalls()
                        || activity.sipServiceConnection.sipService!!.hasConferenceCall()) {
                    SipService.performActionOnSipService(activity,
                            "org.cyberix.android.app.ip_phone.HANGUP_CURRENT_CALL")
                }
            }
        }
        // Runs even when the service is unbound, so the socket and view models are always
        // released.
        activity.viewModel.closeSocket()
        activity.viewModelStore.clear()
        val registrationMode = AccountPrefs(activity).loadConfiguredAccounts().registrationMode
        if (registrationMode == SipAccountData.RegistrationMode.PUSH_PROXY_WITHOUT_FOREGROUND) {
            activity.sipServiceConnection.disconnect()
        }
    }
}
