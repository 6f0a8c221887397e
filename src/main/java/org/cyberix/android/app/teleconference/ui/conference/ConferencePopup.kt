/*
 * Renders a one-row popup menu that lets the user either release a conference participant or
 * connect them. A remembered boolean, seeded from the participant's line status, chooses the row's
 * icon, description, label and colour. Tapping the row does three things in order: it flips that
 * boolean, passes the new value and the participant to the caller's onChangeCallState callback,
 * and writes -1 into the caller-owned clickedPopupState. The caller supplies that state and learns
 * about the choice through both the callback and the state change.
 */
package org.cyberix.android.app.teleconference.ui.conference

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Popup
import androidx.compose.ui.window.PopupProperties
import org.cyberix.android.app.elph.utils.setId
import org.cyberix.android.app.ip_phone.R
import org.cyberix.android.app.teleconference.model.monitoring.receiving.ParticipantEntityData
import org.cyberix.android.app.teleconference.ui.theme.conferenceDeclineButtonColor
import org.cyberix.android.app.teleconference.ui.theme.conferencePopupTextColor

/**
 * The flag is kept only inside this composition. Because remember has no key, its first value is
 * computed once, when the call first enters composition.
 */
@Composable
fun PopupWindowDialog(
    participantEntityData: ParticipantEntityData,
    conferencePopupMenuUiEventPayload: ConferencePopupMenuUiEvent = ConferencePopupMenuUiEvent(),
    clickedPopupState: MutableIntState,
) {
    // true while the participant is connected, so the menu offers to release them
    val declineParticipant = remember {
        // For example, lineStatus "connected" gives true, so the release row is shown. Any status
        // containing the substring "disconnected" gives false, so the connect row is shown.
        // Kotlin's contains is case-sensitive here.
        mutableStateOf(
            !participantEntityData.lineStatus.contains("disconnected")
        )
    }

    Column(
        Modifier
            .fillMaxSize()
            .padding(horizontal = 20.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Center
    ) {
        Box(
            contentAlignment = Alignment.TopStart
        ) {
            // The Popup draws in its own window, aligned to the top centre of the enclosing Box.
            // The outer Column's centring and padding therefore only place that anchor, not the
            // popup card itself.
            Popup(
                alignment = Alignment.TopCenter,
                properties = PopupProperties()
            ) {
                // This is a fixed 240 by 42 dp white card with 12 dp rounded corners, sized to
                // hold exactly one row.
                Box(
                    modifier = Modifier
                        .size(width = 240.dp, height = 42.dp)
                        .background(color = Color.White, shape = RoundedCornerShape(12.dp)),
                    contentAlignment = Alignment.TopStart
                ) {
                    Column(
                        modifier = Modifier.fillMaxSize(),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        Row(
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.Top,
                            modifier = Modifier
                                .padding(top = 8.dp)
                                .clickable {
                                    // The flag is flipped before the callback so that the payload
                                    // carries the new value. A connected participant, shown with
                                    // the release row (true), sends false and then shows the
                                    // connect row.
                                    declineParticipant.value = !declineParticipant.value
                                    conferencePopupMenuUiEventPayload.onChangeCallState.invoke(
                                        ConferencePopupMenuUiEventPayload(
                                            declineParticipant.value,
                                            participantEntityData
                                        )
                                    )
                                    // Writing -1 into the caller's state is the last step, so it
                                    // happens only after the callback has returned.
                                    clickedPopupState.intValue = -1
                                }
                                .fillMaxWidth(1f)
                        ) {
                            // The icon, description, label and colour below all read the same
                            // flag, so all four switch together after each tap.
                            val painter = if (declineParticipant.value) {
                                painterResource(id = R.drawable.ic_decline_participant)
                            } else {
                                painterResource(id = R.drawable.ic_connect_participant)
                            }
                            val contentDescriptionPainter = if (declineParticipant.value) {
                                stringResource(id = R.string.participant_state_connect)
                            } else {
                                stringResource(id = R.string.participant_state_disconnect)
                            }
                            Image(
                                painter = painter,
                                contentDescription = contentDescriptionPainter,
                                modifier = Modifier
                                    .padding(horizontal = 8.dp)
                                    .width(24.dp)
                                    .height(24.dp)
                                    .setId(stringResource(R.string.participate_state_icon))
                            )
                            val text = if (declineParticipant.value) {
                                stringResource(id = R.string.release_participant)
                            } else {
                                stringResource(id = R.string.connect_participant)
                            }
                            // The release action uses the decline colour, which sets it apart from
                            // the connect action drawn in the normal popup text colour.
                            val color = if (declineParticipant.value) {
                                conferenceDeclineButtonColor
                            } else {
                                conferencePopupTextColor
                            }
                            Text(
                                text = text,
                                modifier = Modifier.padding(top = 1.dp),
                                color = color,
                                fontSize = 14.sp
                            )
                        }
                    }
                }
            }
        }
    }
}
