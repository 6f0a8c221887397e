/*
 * Draws one conference as a rounded card in a list: its name, its launch time beside a calendar
 * icon, its owner, and one button that either joins or leaves the conference. The card only reads
 * the shared activeConferenceId state and never writes to it. Comparing that id with the
 * conference's meetingId chooses the card's elevation, the button colours, the button label and
 * the button's accessibility text. Because the state is read during composition, a change to the
 * active id recomposes every card that reads it, so the highlighted card and the button labels
 * follow the connected conference without any extra wiring.
 */
package org.cyberix.android.app.teleconference.ui.conference_list.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.contentColorFor
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.DateRange
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import org.cyberix.android.app.elph.utils.setContentDescription
import org.cyberix.android.app.ip_phone.R
import org.cyberix.android.app.teleconference.model.info.ConferenceInfo
import org.cyberix.android.app.teleconference.ui.theme.calendarIconColor
import org.cyberix.android.app.teleconference.ui.theme.conferenceDeclineButtonColor
import org.cyberix.android.app.teleconference.ui.theme.conferenceTitleTextColor
import org.cyberix.android.app.teleconference.ui.theme.participantOnVoiceColor
import org.cyberix.android.app.teleconference.ui.theme.searchParticipantTextFieldColor

/**
 * Карточка, отображающая информацию о телеконференции.
 *
 * @param modifier Модификатор.
 * @param conferenceInfo Информация о конференции [ConferenceInfo].
 * @param activeConferenceId MutableState<String?> Подключенная конференция
 * @param onConferenceInfoClicked Обработчик нажатия на кнопку конференции
 */
@Composable
fun TeleconferenceItemCard(
    modifier: Modifier = Modifier,
    conferenceInfo: ConferenceInfo,
    activeConferenceId: MutableState<String?>,
    onConferenceInfoClicked: (conferenceInfo: ConferenceInfo) -> Unit,
) {
    // The same 10 dp radius is used again for the button shape further down, so the card and its
    // button keep matching corners.
    val rounded = RoundedCornerShape(10.dp)
    // The connected card is raised to 16 dp and every other card stays at 4 dp, so the active
    // conference stands out in the list; any card whose meetingId differs from the active id,
    // including when that id is null, gets the lower elevation.
    val tonalElevation =
        if (conferenceInfo.meetingId == activeConferenceId.value) 16.dp else 4.dp

    // Content colour is derived from the surface colour, so the owner text, which sets no colour
    // of its own, takes a readable colour from the theme.
    Surface(
        modifier = modifier,
        shape = rounded,
        color = MaterialTheme.colors.surface,
        contentColor = contentColorFor(MaterialTheme.colors.surface),
        elevation = tonalElevation
    ) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // На первой строке - имя телеконференции
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // The name is the only text in the first row; the left padding here is 12 dp,
                // while the icon row below starts at 10 dp.
                Text(
                    modifier = Modifier.padding(start = 12.dp, top = 12.dp, bottom = 4.dp),
                    text = conferenceInfo.meetingName,
                    color = conferenceTitleTextColor,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.W500
                )
            }
            // На второй строке - значок календаря и время запуска конференции
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // The 3 dp end padding separates the icon from the time text, which itself has no
                // start padding.
                Icon(
                    imageVector = Icons.Filled.DateRange,
                    contentDescription = stringResource(R.string.conference_date_icon),
                    modifier = Modifier.padding(
                        start = 10.dp,
                        end = 3.dp
                    ),
                    tint = calendarIconColor
                )
                // The 3 dp top padding lowers the time text so it lines up better with the icon,
                // because the row aligns its children to the top.
                Text(
                    modifier = Modifier.padding(
                        top = 3.dp,
                        start = 0.dp
                    ),
                    text = conferenceInfo.launchTime,
                    color = searchParticipantTextFieldColor,
                    fontSize = 12.sp,
                    lineHeight = 16.sp,
                    fontWeight = FontWeight.Normal
                )
            }
            // На третьей строке - инициатор (владелец) конференции
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // The owner falls back in order: initiator, then meetingNumber, then the generic
                // teleconference string; for example, with no initiator and a meetingNumber of
                // 1234 the text reads the owner label, a colon, then 1234. The content description
                // gets the same value without the label prefix.
                Text(
                    text = "${stringResource(R.string.owner)}: ${conferenceInfo.initiator ?: conferenceInfo.meetingNumber ?: stringResource(R.string.teleconference)}",
                    modifier = Modifier
                        .padding(start = 12.dp)
                        .setContentDescription(
                            conferenceInfo.initiator ?: conferenceInfo.meetingNumber ?: stringResource(
                                R.string.teleconference
                            )
                        ),
                )
                // The weighted spacer takes whatever horizontal space is left in the row, which
                // pushes the button to the end of the row.
                Spacer(modifier = Modifier
                    .weight(1f)
                    .fillMaxHeight())

                // Кнопка входа в телеконференцию или выхода из неё
                val roundedShape = RoundedCornerShape(10.dp)
                // This repeats the comparison used for the elevation, so the card's height and the
                // button state always agree.
                val isConnected = conferenceInfo.meetingId == activeConferenceId.value
                // Joining and leaving use the same callback with the same ConferenceInfo. The card
                // never changes activeConferenceId itself, so the caller has to update it for the
                // button to switch.
                Button(
                    onClick = { onConferenceInfoClicked(conferenceInfo) },
                    shape = roundedShape,
                    colors = if (isConnected) {
                        // A connected conference gets the decline colour, which marks the button
                        // as the way to leave.
                        ButtonDefaults.buttonColors(
                            containerColor = conferenceDeclineButtonColor,
                            contentColor = Color.White
                        )
                    } else {
                        // A conference that is not connected gets the on-voice colour for the join
                        // action.
                        ButtonDefaults.buttonColors(
                            containerColor = participantOnVoiceColor,
                            contentColor = Color.White
                        )
                    },
                    modifier = Modifier
                        .padding(end = 12.dp, bottom = 12.dp)
                        .setContentDescription(
                            if (isConnected) {
                                // Screen readers get a separate description for each state instead
                                // of only the short visible label.
                                stringResource(R.string.button_conference_action_connected)
                            } else {
                                stringResource(R.string.button_conference_action_not_connected)
                            }
                        )
                ) {
                    // The visible label follows the same isConnected flag as the colours, so
                    // colour and text cannot disagree.
                    if (isConnected) {
                        // The text sets white again, matching the content colour set in the button
                        // colours.
                        Text(
                            text = stringResource(R.string.leave),
                            color = Color.White
                        )
                    } else {
                        // The enter label is shown for every card that is not the active one.
                        Text(
                            text = stringResource(R.string.enter),
                            color = Color.White
                        )
                    }
                }
            }
        }
    }
}
