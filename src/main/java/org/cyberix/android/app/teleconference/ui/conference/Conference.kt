/*
 * Builds the in-call conference screen in Jetpack Compose over a gradient background. From top to
 * bottom it shows a header that depends on whether the user started the call, a running mm:ss
 * timer, the current user's avatar and name, and a bottom-anchored grid of the other participants.
 * When the list is longer than the grid limit, a button opens a bottom sheet listing everyone. One
 * integer state at the screen root is shared by every grid tile, and a tap on empty background
 * resets it to -1. A preview feeds the screen sample data.
 */
package org.cyberix.android.app.teleconference.ui.conference

import android.annotation.SuppressLint
import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Add
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.draw.paint
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlinx.coroutines.delay
import kotlin.time.Duration.Companion.seconds
import org.cyberix.android.app.elph.utils.setId
import org.cyberix.android.app.ip_phone.R
import org.cyberix.android.app.teleconference.model.monitoring.receiving.ParticipantEntityData
import org.cyberix.android.app.teleconference.ui.noRippleClickable
import org.cyberix.android.app.teleconference.ui.theme.buttonGrayColor
import org.cyberix.android.app.teleconference.ui.theme.currentParticipantOnVoiceColor
import org.cyberix.android.app.teleconference.utils.TeleconferenceConstants

/**
 * Assembles the whole screen: the header, the timer and the current-user block stack at the top,
 * and the participant grid takes the rest of the column.
 */
@SuppressLint("DefaultLocale")
@Composable
fun ConferenceScreen(
    innerPadding: PaddingValues,
    participantEntityData: List<ParticipantEntityData>,
    currentParticipant: ParticipantEntityData = ParticipantEntityData(),
    conferenceHeaderUiEvent: ConferenceHeaderUiEvent,
    isInitiator: MutableState<Boolean>,
    conferencePopupMenuUiEvent: ConferencePopupMenuUiEvent = ConferencePopupMenuUiEvent()
) {
    // Shared by every grid tile through clickedPopupState. It starts at -1, and any tap on the
    // background writes -1 back.
    val clickedPopupState = remember { mutableIntStateOf(-1) }

    // paint comes before padding, so the gradient also covers the innerPadding area. The
    // background tap handler comes after padding, so it only reacts inside the padded content.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .paint(
                painterResource(R.drawable.gradient_sidebar),
                contentScale = ContentScale.FillBounds
            )
            .padding(innerPadding)
            .noRippleClickable { clickedPopupState.intValue = -1 },
        contentAlignment = Alignment.TopStart
    ) {
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {

            // isInitiator is read as state here, so changing its value switches the header on the
            // next recomposition.
            if (isInitiator.value)
                ConferenceInitiatorHeader(conferenceHeaderUiEvent)
            else
                ConferenceMemberHeader(conferenceHeaderUiEvent)

            // The timer reads initialDuration only on its first composition, as explained in
            // ConferenceDurationTimer.
            ConferenceDurationTimer(conferenceHeaderUiEvent.initialDuration)

            ConferenceCurrentParticipant(currentParticipant)

            // The grid gets innerPadding and currentParticipant only so it can pass them to the
            // all-participants bottom sheet.
            ConferenceParticipantLazyGrid(
                participantEntityData = participantEntityData,
                clickedPopupState = clickedPopupState,
                conferencePopupMenuUiEvent = conferencePopupMenuUiEvent,
                currentParticipant = currentParticipant,
                innerPadding = innerPadding,
                isInitiator = isInitiator
            )
        }
    }
}

/**
 * Shows at most MAX_SIZE_PARTICIPANTS_IN_LAZY_VERTICAL_GRID tiles. Beyond that limit it adds a
 * button that opens a bottom sheet with the full list.
 */
@Composable
fun ConferenceParticipantLazyGrid(
    participantEntityData: List<ParticipantEntityData>,
    clickedPopupState: MutableIntState,
    conferencePopupMenuUiEvent: ConferencePopupMenuUiEvent = ConferencePopupMenuUiEvent(),
    currentParticipant: ParticipantEntityData,
    innerPadding: PaddingValues,
    isInitiator: MutableState<Boolean>,
) {
    // Owned here and handed to the bottom sheet as the same MutableState holder, so the sheet and
    // this grid share one visibility flag.
    val showBottomSheet = remember { mutableStateOf(false) }

    // Arrangement.Bottom pushes the grid and the optional button to the bottom of the space left
    // under the header block.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .fillMaxHeight()
            .padding(bottom = 20.dp),
        verticalArrangement = Arrangement.Bottom,
        horizontalAlignment = Alignment.Start
    ) {
        // reverseLayout places the first items at the bottom, so the grid grows upward from the
        // button area.
        LazyVerticalGrid(
            columns = GridCells.Fixed(TeleconferenceConstants.GRID_COUNT),
            modifier = Modifier
                .fillMaxWidth(),
            contentPadding = PaddingValues(12.dp),
            reverseLayout = true,
            verticalArrangement = Arrangement.spacedBy(12.dp),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            // At most 15 participants are shown in the grid; the rest are in the bottom sheet
            items(
                count = if (participantEntityData.size < TeleconferenceConstants.MAX_SIZE_PARTICIPANTS_IN_LAZY_VERTICAL_GRID) {
                    // This is min(size, limit). If the list is shorter than the limit, every entry
                    // gets a tile. Otherwise only the first limit entries do, and the rest are
                    // reachable only through the bottom sheet.
                    participantEntityData.size
                } else {
                    TeleconferenceConstants.MAX_SIZE_PARTICIPANTS_IN_LAZY_VERTICAL_GRID
                }
            ) {
                // The same clickedPopupState goes to every tile along with its list index, so all
                // tiles share one integer.
                ParticipantItem(
                    participantEntityData[it],
                    clickedPopupState = clickedPopupState,
                    currentIndex = it,
                    isInitiator = isInitiator,
                    event = conferencePopupMenuUiEvent
                )
            }
        }

        // The comparison is strictly greater. A list exactly at the limit already fits in the
        // grid, so no button appears.
        if (participantEntityData.size > TeleconferenceConstants.MAX_SIZE_PARTICIPANTS_IN_LAZY_VERTICAL_GRID)
            AllParticipantsButton(
                onClick = {
                    showBottomSheet.value = true
                }
            )

        // The copy is rebuilt on every recomposition. The current user is prepended at index 0, so
        // the sheet lists them first, ahead of the grid entries, and participantEntityData itself
        // is not changed.
        val allParticipants = participantEntityData.toMutableList()
        allParticipants.add(0, currentParticipant)

        // The sheet is only composed while the flag is true. The button sets it to true, and the
        // grid never resets it.
        if (showBottomSheet.value)
            ConferenceParticipantsModalBottomSheet(
                showBottomSheet,
                innerPadding,
                allParticipants,
                conferencePopupMenuUiEvent,
                isInitiator
            )
    }
}

/**
 * A centred, semi-transparent gray button whose only behaviour is the onClick passed in.
 */
@Composable
fun AllParticipantsButton(
    onClick: () -> Unit = {}
) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.Top
    ) {
        Button(
            onClick = onClick,
            modifier = Modifier.setId(stringResource(R.string.button_participants)),
            shape = RoundedCornerShape(10.dp),
            colors = ButtonDefaults.buttonColors(
                containerColor = buttonGrayColor.copy(alpha = 0.5f),
                contentColor = Color.White
            ),
            content = { Text(text = stringResource(R.string.conference_all_participants)) }
        )
    }
}

@Composable
fun ConferenceDurationTimer(initialDuration: Int) {
    // Both states are remembered without keys, so the starting value is taken from initialDuration
    // only once and later changes to the parameter are ignored.
    val ticks = remember { mutableIntStateOf(initialDuration) }
    val conferenceDuration = remember { mutableStateOf("00:00") }

    // Keyed on Unit, the loop starts once when the timer enters composition and is cancelled when
    // it leaves. It waits one second before the first increment, so the initial value stays on
    // screen for a full second.
    LaunchedEffect(Unit) {
        delay(1.seconds)
        while (true) {
            // Writing the int state triggers recomposition of the Text below. For example, from
            // 123 the display goes from 02:03 to 02:04.
            ticks.intValue++
            conferenceDuration.value = String.format("%02d:%02d", ticks.intValue / 60, ticks.intValue % 60)
            delay(1.seconds)
        }
    }
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.Top
    ) {
        // Minutes are ticks / 60 and seconds are ticks % 60. %02d only sets a minimum width, so
        // minutes are not capped at 99 and there is no hours field: 3600 ticks show as 60:00.
        Text(
            text = String.format("%02d:%02d", ticks.intValue / 60, ticks.intValue % 60),
            modifier = Modifier.setId(stringResource(R.string.conference_duration_text)),
            color = Color.White,
            textAlign = TextAlign.Center,
            fontSize = 17.sp,
        )
    }
}

@Composable
fun ConferenceInitiatorHeader(conferenceHeaderUiEvent: ConferenceHeaderUiEvent) {
    // The screen density is read so the spacer before the title can be weighted differently on
    // lower-density screens.
    val configuration = LocalConfiguration.current
    Row(
        modifier = Modifier
            .height(56.dp)
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Image(
            imageVector = Icons.AutoMirrored.Default.ArrowBack,
            contentDescription = stringResource(R.string.button_back_to_menu),
            modifier = Modifier
                .padding(start = 16.dp)
                .clickable { conferenceHeaderUiEvent.onExitConference() },
            colorFilter = ColorFilter.tint(Color.White)
        )
        // At 240 dpi or lower the left spacer gets weight 0.85 against 1 on the right. Above that
        // it gets 1.1, which moves the title slightly further right between the back arrow and the
        // add icon.
        if (configuration.densityDpi <= 240)
            Spacer(modifier = Modifier.weight(0.85f))
        else
            Spacer(modifier = Modifier.weight(1.1f))
        Text(
            text = conferenceHeaderUiEvent.conferenceName,
            modifier = Modifier.padding(vertical = 12.dp),
            color = Color.White,
            fontSize = 14.sp,
            textAlign = TextAlign.Center,
            fontWeight = FontWeight.Bold,
        )
        // This right-hand spacer gives the add icon a fixed share of the leftover width relative
        // to the left spacer.
        Spacer(modifier = Modifier.weight(1f))

        // The icon box is 41 dp and fills the row height. Its 13 dp end padding leaves the glyph
        // near 28 dp and keeps it off the screen edge. Taps go through noRippleClickable to
        // onAddParticipant.
        Icon(
            imageVector = Icons.Default.Add,
            contentDescription = stringResource(R.string.add_a_participant),
            modifier = Modifier
                .fillMaxHeight()
                .size(28.dp + 13.dp)
                .padding(end = 13.dp)
                .noRippleClickable { conferenceHeaderUiEvent.onAddParticipant() }
                .setId(stringResource(R.string.button_add_participant_conference)),
            tint = Color.White
        )
    }
}

/**
 * Same back arrow as the initiator header, but with no add button. The title is centred in the
 * remaining width instead.
 */
@Composable
fun ConferenceMemberHeader(conferenceHeaderUiEvent: ConferenceHeaderUiEvent) {
    Row(
        modifier = Modifier
            .height(56.dp)
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Image(
            imageVector = Icons.AutoMirrored.Default.ArrowBack,
            contentDescription = stringResource(R.string.button_back_to_menu),
            modifier = Modifier
                .padding(start = 16.dp)
                .clickable { conferenceHeaderUiEvent.onExitConference() },
            colorFilter = ColorFilter.tint(Color.White)
        )

        // The 30 dp end padding offsets the back arrow's width on the left, so the title sits
        // closer to the true centre of the row.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(end = 30.dp),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {

            Text(
                text = conferenceHeaderUiEvent.conferenceName,
                modifier = Modifier.padding(vertical = 12.dp),
                color = Color.White,
                fontSize = 14.sp,
                textAlign = TextAlign.Center,
                fontWeight = FontWeight.Bold,
            )
        }
    }
}

@Composable
fun ConferenceCurrentParticipant(currentParticipant: ParticipantEntityData) {

    // This is a substring test. Any voiceStatus containing "off" counts as muted, and an empty
    // status counts as not muted.
    val isMuted = currentParticipant.voiceStatus.contains("off")

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 20.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Box(
            modifier = Modifier,
            contentAlignment = Alignment.TopEnd
        ) {
            // The ring appears only when the volume is above zero and the participant is not
            // muted. A muted participant with a high volume gets the plain avatar.
            if (
                currentParticipant.volumeLevel > 0
                && !isMuted
            )
                // 70 dp with a 6 dp border and 6 dp inner padding, against 76 dp for the plain
                // avatar, so the icon size changes between the two states.
                Image(
                    painter = painterResource(R.drawable.group_icon),
                    contentDescription = stringResource(R.string.participant_icon_voice),
                    modifier = Modifier
                        .size(70.dp)
                        .border(
                            6.dp,
                            currentParticipantOnVoiceColor,
                            CircleShape
                        )
                        .clip(CircleShape)
                        .padding(6.dp)
                        .setId(stringResource(R.string.current_participant_icon))
                )
            else
                Image(
                    painter = painterResource(R.drawable.group_icon),
                    contentDescription = stringResource(R.string.participant_icon),
                    modifier = Modifier
                        .size(76.dp)
                        .setId(stringResource(R.string.current_participant_icon))
                )

            // Drawn after the avatar in a Box aligned TopEnd, so the muted badge overlays the
            // avatar's top-right corner.
            if (isMuted)
                Image(
                    painter = painterResource(R.drawable.ic_muted_micro),
                    contentDescription = stringResource(R.string.participant_micro_toggle),
                    modifier = Modifier
                        .size(24.dp)
                        .border(1.dp, Color.White, CircleShape)
                        .clip(CircleShape)
                        .setId(stringResource(R.string.current_participant_icon))
                )
        }
        // Falls back to number when displayName is empty.
        Text(
            text = currentParticipant.displayName.ifEmpty { currentParticipant.number },
            modifier = Modifier
                .padding(vertical = 8.dp)
                .setId(stringResource(R.string.current_participant_name_text)),
            color = Color.White,
            fontSize = 15.sp,
            fontWeight = FontWeight.Bold
        )
    }
}


@SuppressLint("UnusedBoxWithConstraintsScope")
@Preview(showBackground = true, backgroundColor = 0xFFFFFFFF)
@Composable
fun ConferenceScreenPreview() {

    // Sixteen entries with a mix of default, positive-volume, zero-volume and "off" voice states,
    // to exercise both the ringed and the plain tiles.
    val conference = listOf(
        ParticipantEntityData().apply { displayName = "Joe Biden" },
        ParticipantEntityData().apply { displayName = "4042" },
        ParticipantEntityData().apply { displayName = "Fiddle Castro" },
        ParticipantEntityData().apply { displayName = "Rockefeller" },
        ParticipantEntityData().apply { displayName = "Mark" },
        ParticipantEntityData().apply {
            displayName = "Ryan Gosling"
            volumeLevel = 12
        },
        ParticipantEntityData().apply {
            displayName = "Claude Speed"
            voiceStatus = "off"
        },
        ParticipantEntityData().apply {
            displayName = "Rx 580"
            volumeLevel = 0
        },
        ParticipantEntityData().apply {
            displayName = "Dart Vader"
            volumeLevel = 0
        },
        ParticipantEntityData().apply {
            displayName = "Dart Mall"
            volumeLevel = 0
        },
        ParticipantEntityData().apply {
            displayName = "Luke Skywalker"
            volumeLevel = 0
        },
        ParticipantEntityData().apply {
            displayName = "Yoda"
            volumeLevel = 0
        },
        ParticipantEntityData().apply {
            displayName = "Flutter"
            volumeLevel = 0
        },
        ParticipantEntityData().apply {
            displayName = "Mark II"
            volumeLevel = 21
        },
        ParticipantEntityData().apply {
            displayName = "Hanson"
            volumeLevel = 0
        },
        ParticipantEntityData().apply {
            displayName = "Jason"
            volumeLevel = 0
        }
    )

    // The volume is above zero and there is no "off" status, so the preview shows the current user
    // with the voice ring.
    val currentParticipant = ParticipantEntityData().apply {
        displayName = "BOSS"
        volumeLevel = 100
    }

    // Set to true so the preview renders the initiator header with the add button.
    val isInitiator = remember { mutableStateOf(true) }


    // With initialDuration 123, the timer shows 02:03 in the static preview.
    ConferenceScreen(
        innerPadding = PaddingValues(),
        participantEntityData = conference,
        currentParticipant = currentParticipant,
        conferenceHeaderUiEvent = ConferenceHeaderUiEvent(
            initialDuration = 123,
            conferenceName = "Test Conf"
        ),
        isInitiator = isInitiator
    )
}
