/*
 * Compose content that renders ConferenceBottom for the current participant and wires its footer
 * events to the activity. The audio and microphone lambdas reach the SIP service only after
 * sipServiceConnection.isAvailable() returns true, and otherwise show a short not-connected toast.
 * The shared MutableState flags isChangeAudioDeviceClick and isExitFromConference are written here
 * and are reset to false by the separate dismiss and confirm actions.
 */
package org.cyberix.android.app.teleconference.ui.conference

import android.widget.Toast
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import org.cyberix.android.app.ip_phone.R
import org.cyberix.android.app.teleconference.model.monitoring.receiving.ParticipantEntityData
import org.cyberix.android.app.teleconference.model.requesting.ActionUpdateParticipant

internal class ConferenceScaffoldContent(
    private val isExitFromConference: MutableState<Boolean>,
    private val currentParticipant: MutableState<ParticipantEntityData>,
    private val activity: TeleconferenceActivity,
    private val isChangeAudioDeviceClick: MutableState<Boolean>
) : @Composable () -> Unit {
    private fun showNotConnected() = Toast.makeText(
        activity.applicationContext,
        activity.getString(R.string.conference_ws_not_connected),
        Toast.LENGTH_SHORT
    ).show()

    @Composable
    override fun invoke() {
        ConferenceBottom(
            isChangeAudioDeviceClick,
            currentParticipant.value,
            if (activity.sipServiceConnection.isAvailable()) {
                // The current route is read only while the service is available; otherwise route 0
                // is passed.
                activity.sipServiceConnection.sipService.audioRouter?.getCurrentRoute()
            } else {
                0
            },
            ConferenceFooterUiEvent(
                {
                    activity.viewModel.toggleIncomingVideo()
                },
                {
                    // With a Bluetooth route available, only the flag is set to true. Otherwise
                    // activity.updateAudioDevice() runs first, and the flag is then set to whether
                    // audio now goes through the speaker.
                    if (activity.sipServiceConnection.isAvailable()) {
                        if (activity.sipServiceConnection.sipService.audioRouter!!.isBluetoothRouteAvailable()) {
                            isChangeAudioDeviceClick.value = true
                        } else {
                            activity.updateAudioDevice()
                            isChangeAudioDeviceClick.value =
                                activity.sipServiceConnection.sipService.audioRouter!!.isCurrentlyRoutingAudioViaSpeaker()
                        }
                    } else {
                        showNotConnected()
                    }
                    // The flag's value after these steps is the lambda's result.
                    isChangeAudioDeviceClick.value
                },
                {
                    // conferenceData is null both when the service is unavailable and when it
                    // holds no conference, and either case shows the toast.
                    val conferenceData = activity.sipServiceConnection.takeIf { it.isAvailable() }?.sipService?.conferenceData
                    if (conferenceData != null) {
                    activity.viewModel.updateParticipant(
                        ActionUpdateParticipant(
                            conferenceData.id,
                            if (currentParticipant.value.id.uuid == "-1") {
                                activity.memberId?.uuid
                            } else {
                                currentParticipant.value.id.uuid
                            },
                            "microphone",
                            if (currentParticipant.value.voiceStatus.contains(
                                    ParticipantEntityData.VOICE_STATUS_OFF_VOICE
                                )
                            ) "on" else "off"
                        )
                    )
                    } else {
                        showNotConnected()
                    }
                },
                {
                    activity.openChat()
                },
                {
                    // viewModel is lateinit and may not be set yet
                    val model = try {
                        activity.viewModel
                    } catch (e: UninitializedPropertyAccessException) {
                        null
                    }
                    // The socket is closed and the ViewModelStore is cleared only when the
                    // activity is not exiting to add a user; finish() runs in every case.
                    if (model != null && !activity.isExitForAddingUser) {
                        model.closeSocket()
                        activity.viewModelStore.clear()
                    }
                    activity.finish()
                },
                {
                    // Toggles isExitFromConference; ConfirmExitAction and ExitDialogDismissAction
                    // set it back to false.
                    isExitFromConference.value = !isExitFromConference.value
                }
            )

        )
    }
}
