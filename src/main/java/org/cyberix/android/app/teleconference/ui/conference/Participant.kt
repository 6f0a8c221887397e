/*
 * Draws one conference participant as a 70dp tile with an avatar, a muted-microphone badge, a
 * selection check, a one-line name and, for the selected tile, a popup menu. The avatar's look
 * follows the participant's line status and volume level. Tiles share clickedPopupState, which
 * holds the index of the selected tile. A touch release writes currentIndex into it only when
 * isInitiator is true, and each tile compares its own index with it to decide whether to show the
 * check and the popup. The last touch position is kept locally and used to place the popup.
 */
package org.cyberix.android.app.teleconference.ui.conference

import android.view.MotionEvent

import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.input.pointer.pointerInteropFilter
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource

import org.cyberix.android.app.elph.utils.setId
import org.cyberix.android.app.ip_phone.R
import org.cyberix.android.app.teleconference.model.monitoring.receiving.ParticipantEntityData
import org.cyberix.android.app.teleconference.ui.theme.participantOnVoiceColor
import org.cyberix.android.app.teleconference.ui.theme.primaryDarkColor

/**
 * clickedPopupState is shared by all tiles, and a value such as -1 matches no index, so no tile is
 * selected; event is only passed on to PopupWindowDialog.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun ParticipantItem(
    data: ParticipantEntityData,
    clickedPopupState: MutableIntState,
    currentIndex: Int,
    isInitiator: MutableState<Boolean>,
    event: ConferencePopupMenuUiEvent = ConferencePopupMenuUiEvent(),
) {
    // These hold the last touch position in pixels, relative to the outer Box, and keep their
    // values across recompositions.
    val offsetX = remember { mutableFloatStateOf(0f) }
    val offsetY = remember { mutableFloatStateOf(0f) }

    // A true value means muted, and it drives the badge below; it is a substring match, so any
    // voiceStatus containing "off" counts.
    val onMicro = data.voiceStatus.contains("off")
    // A true value means disconnected, also by substring match on lineStatus.
    val onLine = data.lineStatus.contains("disconnected")

    // Returning true consumes every touch event, and each one updates the stored position. Only
    // ACTION_UP selects the tile, and only when isInitiator is true, so other users' taps still
    // move the stored position but never select.
    Box(
        modifier = Modifier
            .width(70.dp)
            .height(70.dp)
            .pointerInteropFilter(
                onTouchEvent = { touch ->
                    // Remember the touch point for the popup; select this participant on release
                    offsetX.floatValue = touch.x
                    offsetY.floatValue = touch.y
                    if (touch.action == MotionEvent.ACTION_UP && isInitiator.value) clickedPopupState.intValue =
                        currentIndex

                    true
                }

            ),
        contentAlignment = Alignment.TopStart
    ) {
        Column(modifier = Modifier, verticalArrangement = Arrangement.Center, horizontalAlignment = Alignment.CenterHorizontally) {
        Box(modifier = Modifier, contentAlignment = Alignment.BottomEnd) {
            // The avatar cases are checked in order. A tile with volume above zero that is still
            // connected gets a colored ring, a disconnected one is tinted gray, and anything else
            // is plain. For example, volumeLevel 0 while connected gives the plain icon.
            if (data.volumeLevel > 0 && !onLine) {
                Image(
                    painter = painterResource(R.drawable.group_icon),
                    contentDescription = stringResource(R.string.participant_icon_voice),
                    modifier = Modifier
                        .size(48.dp)
                        .border(2.dp, participantOnVoiceColor , CircleShape)
                        .clip(CircleShape)
                        .setId(stringResource(R.string.participant, data.number))
                )
            } else if (onLine) {
                // Darken keeps the darker of each icon pixel and light gray, so light areas of the
                // icon are dimmed.
                Image(
                    painter = painterResource(R.drawable.group_icon),
                    contentDescription = stringResource(R.string.participant_icon_off),
                    modifier = Modifier
                        .size(48.dp)
                        .clip(CircleShape)
                        .setId(stringResource(R.string.participant, data.number)),
                    colorFilter = ColorFilter.tint(
                        Color.LightGray,
                        BlendMode.Darken
                    )
                )
            } else {
                Image(
                    painter = painterResource(R.drawable.group_icon),
                    contentDescription = stringResource(R.string.participant_icon),
                    modifier = Modifier
                        .size(48.dp)
                        .setId(stringResource(R.string.participant, data.number))
                )
            }

            // The badge is drawn after the avatar, so it sits on top of it at the bottom-end
            // corner.
            if (onMicro) {
                Image(
                    painter = painterResource(R.drawable.ic_muted_micro),
                    contentDescription = stringResource(R.string.participant_micro_toggle),
                    modifier = Modifier
                        .size(16.dp)
                        .border(1.dp, primaryDarkColor, CircleShape)
                        .clip(CircleShape)
                        .setId(stringResource(R.string.participant_micro, data.number))
                )
            }
            // The check shares the bottom-end corner and is drawn last, so it covers the mic badge
            // when both show.
            if (currentIndex == clickedPopupState.intValue) {

                Image(
                    painter = painterResource(R.drawable.ic_checked_status),
                    contentDescription = stringResource(R.string.checked_status_participant),
                    modifier = Modifier
                        .width(24.dp)
                        .height(24.dp)
                        .padding(start = 4.dp, bottom = 2.dp)
                        .setId(stringResource(R.string.participant_selection, data.number))
                )
            }
        }
        Spacer(Modifier.height(4.dp))

        // The name falls back to number when displayName is null or empty. The !! below therefore
        // requires number to be non-null in that case.
        val text = if ((data.displayName != null) && (data.displayName.isNotEmpty())) {
            data.displayName
        } else {
            data.number
        }
             // A single line keeps every tile the same height regardless of name length.
             Text(
                text = text!!,
                 modifier = Modifier.fillMaxWidth(fraction = 1f),
                color = Color.White,
                 fontSize = 13.sp,
                 textAlign = TextAlign.Center,
                 maxLines = 1
            )

        // The popup Row is shifted back by the touch position. For a touch at (30px, 40px) on a
        // density-2 screen, it moves by (-15dp, -20dp).
        if (currentIndex == clickedPopupState.intValue) {
            Row(
                modifier = Modifier
                    .offset(with(LocalDensity.current) { (-offsetX.floatValue).toDp() }, with(LocalDensity.current) { (-offsetY.floatValue).toDp() }),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // The dialog receives clickedPopupState, so it can change or clear the selection
                // for all tiles.
                PopupWindowDialog(data, event, clickedPopupState)
            }
        }
        }
    }
}


@Preview
@Composable
fun ParticipantItemPreview() {
    // Only displayName is set here; the rest of the entity keeps its defaults.
    val participant: ParticipantEntityData = ParticipantEntityData().apply {
        displayName = "Joe Biden"
    }
    // With the initial value -1 and index 12, neither the check nor the popup shows, and
    // isInitiator false means taps in the preview never select.
    ParticipantItem(
        participant,
        remember { mutableIntStateOf(-1) },
        12,
        remember { mutableStateOf(false) }
    )
}
