/*
 * Draws the conference call's bottom bar as a fixed-height row of six round buttons: exit, chat,
 * video, microphone, audio output and decline. Each click is forwarded to a handler in the
 * ConferenceFooterUiEvent passed in. The video and volume handlers return a Boolean that the bar
 * stores and uses to pick its icon or colour. The microphone icon follows the participant data
 * instead. Two private helpers turn the integer audio device code into the icon and the
 * accessibility text of the audio output button.
 */
package org.cyberix.android.app.teleconference.ui.conference

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.IconButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import org.cyberix.android.app.elph.utils.setId
import org.cyberix.android.app.ip_phone.R
import org.cyberix.android.app.teleconference.model.monitoring.receiving.ParticipantEntityData
import org.cyberix.android.app.teleconference.ui.theme.buttonGrayColor
import org.cyberix.android.app.teleconference.ui.theme.conferenceDeclineButtonColor
import org.cyberix.android.app.teleconference.ui.theme.primaryBrandColor

@Composable
fun ConferenceBottom(
    isActivatedExternalVolume: MutableState<Boolean>? = null,
    currentParticipant: ParticipantEntityData? = null,
    currentAudioDevice: Int? = 0,
    conferenceFooterUiEvent: ConferenceFooterUiEvent = ConferenceFooterUiEvent(),
) {
    // Gives the mute flag its first value when the composable enters the composition; on later
    // recompositions remember returns the same state object without recomputing it.
    val isMutedMicro = remember {
        mutableStateOf<Boolean?>(
            currentParticipant?.voiceStatus?.contains(ParticipantEntityData.VOICE_STATUS_OFF_VOICE)
        )
    }
    // Reassigned on every recomposition so the icon follows a changed participant; a null
    // participant or voiceStatus yields null, which the icon check below treats like false.
    isMutedMicro.value =
        currentParticipant?.voiceStatus?.contains(ParticipantEntityData.VOICE_STATUS_OFF_VOICE)
    // Only this bar holds the video flag: it starts false and changes only through the value
    // returned by onVideoStateChange.
    val isVideoShowing = remember {
        mutableStateOf(false)
    }

    // One 44 by 44 dp modifier shared by all six buttons so they line up in the SpaceEvenly row.
    val size = Modifier
        .width(44.dp)
        .height(44.dp)

    // Half-transparent grey shared by the exit, chat, video and microphone buttons; the volume and
    // decline buttons build their own colours.
    val iconButtonColors =
        IconButtonDefaults.iconButtonColors(
            containerColor = buttonGrayColor.copy(alpha = 0.5f),
            contentColor = Color.White
        )

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(92.dp),
        horizontalArrangement = Arrangement.SpaceEvenly,
        verticalAlignment = Alignment.Top
    ) {
        IconButton(
            onClick = {
                conferenceFooterUiEvent.onExitConference.invoke()
            },
            modifier = size,
            colors = iconButtonColors
        ) {
            Image(
                modifier = Modifier
                    .size(30.dp),
                painter = painterResource(
                    id = R.drawable.ic_call_conference
                ),
                contentDescription = null
            )
        }

        IconButton(
            onClick = {
                conferenceFooterUiEvent.onChatOpen.invoke()
            },
            modifier = size,
            colors = iconButtonColors
        ) {
            Image(
                modifier = Modifier
                    .size(29.dp),
                painter = painterResource(
                    id = R.drawable.ic_message
                ),
                contentDescription = null
            )
        }

        // The handler's return value becomes the new flag, which recomposes the icon and its
        // description below.
        IconButton(
            onClick = {
                isVideoShowing.value = conferenceFooterUiEvent.onVideoStateChange.invoke()
            },
            modifier = size,
            colors = iconButtonColors
        ) {
            Icon(
                painter = painterResource(id = if (isVideoShowing.value) R.drawable.ic_video_off else R.drawable.ic_videocam),
                contentDescription = if (isVideoShowing.value) stringResource(R.string.video_on) else stringResource(
                    R.string.video_off
                ),
                modifier = Modifier
                    .size(24.dp)
                    .setId(stringResource(R.string.button_video_conference)),
                tint = Color.White
            )
        }

        IconButton(
            onClick = {
                conferenceFooterUiEvent.onVoiceStateChange.invoke()
            },
            modifier = size,
            colors = iconButtonColors
        ) {
            // Only an explicit true shows the muted icon, so a null flag shows the microphone as
            // on.
            Icon(
                painter = painterResource(id = if (isMutedMicro.value == true) R.drawable.ic_mute_mic else R.drawable.ic_voice_filled),
                contentDescription = if (isMutedMicro.value == true) stringResource(R.string.microphone_off) else stringResource(
                    R.string.microphone_on
                ),
                modifier = Modifier
                    .size(24.dp)
                    .setId(stringResource(R.string.button_mute_conference)),
                tint = Color.White
            )
        }

        // The colour and the description read the volume flag at composition time, so they change
        // when the handler's result is written back into the shared state.
        IconButton(
            onClick = {
                if (isActivatedExternalVolume != null) {
                    // With no state passed in, the click does nothing and onVolumeStateChange is
                    // never called.
                    isActivatedExternalVolume.value = conferenceFooterUiEvent.onVolumeStateChange.invoke()
                }
            },
            modifier = size,
            colors = IconButtonDefaults.iconButtonColors(
                containerColor = if (isActivatedExternalVolume?.value == true) primaryBrandColor.copy(
                    alpha = 0.5f
                ) else buttonGrayColor.copy(alpha = 0.5f),
                contentColor = Color.White
            )
        ) {
            // The icon depends only on the device code, while the description also depends on the
            // volume flag.
            Icon(
                painter = painterResource(
                    id = getIconForAudioDevice(
                        currentAudioDevice
                    )
                ),
                contentDescription = stringResource(
                    id = getContentDescriptionForAudioDevice(
                        currentAudioDevice,
                        isActivatedExternalVolume?.value == true
                    )
                ),
                modifier = Modifier
                    .size(24.dp)
                    .setId(stringResource(R.string.button_audio_device_conference)),
                tint = Color.White
            )
        }

        // Uses a dedicated decline colour instead of the grey shared by the other buttons.
        IconButton(
            onClick = {
                conferenceFooterUiEvent.onDeclineConference.invoke()
            },
            modifier = size,
            colors = IconButtonDefaults.iconButtonColors(
                containerColor = conferenceDeclineButtonColor,
                contentColor = Color.White
            )
        ) {
            Image(
                modifier = Modifier.size(30.dp),
                painter = painterResource(
                    id = R.drawable.ic_close
                ),
                contentDescription = null
            )
        }
    }
}


// Audio device codes: 3 is Bluetooth, 5 the earpiece, 6 a wired headset; the rest use the speaker icon.
private fun getIconForAudioDevice(audioDevice: Int?): Int {
    // A null or unlisted code goes to else, so for example a code of 9 gets the same speaker icon
    // as code 1.
    return when (audioDevice) {
        3 -> R.drawable.ic_device_selection
        0, 1, 2, 4 -> R.drawable.button_speaker
        6 -> R.drawable.headset_list
        5 -> R.drawable.earpiece_list
        else -> R.drawable.button_speaker
    }
}

private fun getContentDescriptionForAudioDevice(
    audioDevice: Int?,
    speakerphoneOn: Boolean
): Int {
    // The speakerphone flag matters only for codes outside 3, 5 and 6; for example, code 4 with
    // the flag true gives the speakerphone-on text, while code 5 gives the earpiece text whatever
    // the flag.
    return when (audioDevice) {
        3 -> R.string.button_bluetooth_conference
        0, 1, 2 -> {
            if (speakerphoneOn) {
                R.string.button_speakerphone_on_conference
            } else {
                R.string.button_speakerphone_off_conference
            }
        }
        4 -> {
            if (speakerphoneOn) {
                R.string.button_speakerphone_on_conference
            } else {
                R.string.button_speakerphone_off_conference
            }
        }
        5 -> R.string.button_earpeace_conference
        6 -> R.string.button_headset_conference
        else -> {
            if (speakerphoneOn) {
                R.string.button_speakerphone_on_conference
            } else {
                R.string.button_speakerphone_off_conference
            }
        }
    }
}

/**
 * The preview uses a default ConferenceFooterUiEvent, a volume flag starting false and device code
 * 1, so it shows the speaker icon with the speakerphone-off description.
 */
@Preview
@Composable
fun ConferenceBottomPreview() {
    ConferenceBottom(
        isActivatedExternalVolume = remember { mutableStateOf(false) },
        currentParticipant = ParticipantEntityData(),
        currentAudioDevice = 1
    )
}
