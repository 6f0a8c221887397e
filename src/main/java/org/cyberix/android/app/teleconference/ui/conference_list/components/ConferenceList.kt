/*
 * Renders the conference list screen: a scaffold with a floating add button that calls the create
 * callback, and a body that shows either a centered empty-state message or a lazy list of
 * conference cards. The shared activeConferenceId state and both click callbacks are passed from
 * ConferenceListScreen down to every card. A tap on the card itself only reaches the
 * active-conference callback when that card's meetingId equals the current active id. The info
 * callback goes to TeleconferenceItemCard unchanged.
 */
package org.cyberix.android.app.teleconference.ui.conference_list.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.FloatingActionButton
import androidx.compose.material.Icon
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import org.cyberix.android.app.ip_phone.R
import org.cyberix.android.app.teleconference.model.info.ConferenceInfo
import org.cyberix.android.app.teleconference.ui.noRippleClickable
import org.cyberix.android.app.teleconference.ui.theme.fabColor
import org.cyberix.android.app.teleconference.ui.theme.searchParticipantTextFieldColor

/**
 * Centers a single grey message both ways within all the space it is given, for use when there are
 * no conferences.
 */
@Composable
private fun ConferenceEmptyListScreen() {
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(
            text = stringResource(id = R.string.there_are_no_conferences_currently_active),
            color = searchParticipantTextFieldColor,
            fontSize = 14.sp,
            fontWeight = FontWeight.W400,
            lineHeight = 20.sp
        )
    }
}

/**
 * Lists one TeleconferenceItemCard per entry, looking each entry up by index in
 * currentDisplayList.
 */
@Composable
private fun ConferenceLazyColumn(
    currentDisplayList: MutableList<ConferenceInfo>,
    activeConferenceId: MutableState<String?>,
    onConferenceInfoClicked: (ConferenceInfo) -> Unit,
    onActiveConferenceClicked: (ConferenceInfo) -> Unit
) {
    LazyColumn(
        modifier = Modifier
            .fillMaxWidth(fraction = 1f)
            .padding(bottom = 16.dp), // content padding
    ) {
        // Adds an 8dp gap above the first card, because the column's padding is set only on the
        // bottom edge.
        item {
            Spacer(modifier = Modifier.height(8.dp))
        }
        // Emits one item per index from 0 to size minus one, so an empty list yields only the
        // leading spacer.
        items(currentDisplayList.size) { index ->
            TeleconferenceItemCard(
                modifier = Modifier
                    .padding(horizontal = 8.dp, vertical = 4.dp)
                    .fillMaxWidth(fraction = 1f)
                    .noRippleClickable {
                        // A tap does something only on the active conference. For example, if the
                        // active id is "a", tapping card "a" calls onActiveConferenceClicked,
                        // while tapping card "b" does nothing here.
                        if (activeConferenceId.value == currentDisplayList[index].meetingId) {
                            onActiveConferenceClicked(currentDisplayList[index])
                        }
                    },
                conferenceInfo = currentDisplayList[index],
                activeConferenceId = activeConferenceId,
                onConferenceInfoClicked = onConferenceInfoClicked
            )
        }
    }
}

/**
 * Public entry point; the caller owns activeConferenceId, and every card reads and is handed that
 * same state.
 */
@Composable
fun ConferenceListScreen(
    conferenceInfoDataset: List<ConferenceInfo>,
    activeConferenceId: MutableState<String?>,
    onConferenceInfoClicked: (ConferenceInfo) -> Unit,
    onActiveConferenceClicked: (ConferenceInfo) -> Unit,
    onCreateConferenceClicked: () -> Unit
) {
    Scaffold(
        floatingActionButton = {
            FloatingActionButton(
                onClick = { onCreateConferenceClicked() },
                backgroundColor = fabColor
            ) {
                // contentDescription is null, so the add button has no spoken label for
                // accessibility services.
                Icon(
                    imageVector = Icons.Default.Add,
                    contentDescription = null,
                    tint = Color.White
                )
            }
        },
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth(fraction = 1f),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // An empty dataset shows the message instead of the list, so the lazy column is never
            // built with zero cards.
            if (conferenceInfoDataset.isEmpty()) {
                ConferenceEmptyListScreen()
            } else {
                // toMutableList builds a fresh copy on each recomposition, so the column never
                // holds the caller's list itself.
                ConferenceLazyColumn(
                    conferenceInfoDataset.toMutableList(),
                    activeConferenceId,
                    onConferenceInfoClicked,
                    onActiveConferenceClicked
                )
            }
        }
    }
}
