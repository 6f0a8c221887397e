/*
 * Shows the conference participant list in a modal bottom sheet, where each row is drawn from a
 * ParticipantEntityData. ConferenceParticipantsModalBottomSheet holds the search text, the
 * filtered list and clickedPopupState, and passes them to one ConferenceBottomSheetParticipantItem
 * per visible row. clickedPopupState is shared by every row and holds the index of the row whose
 * PopupWindowDialog is open, or -1 when none is open. The sheet is on screen only while
 * showBottomSheet is true, and both the dismiss path and the close button set it back to false.
 */
package org.cyberix.android.app.teleconference.ui.conference

import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.os.Build
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.IconButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Button
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.asComposeColorFilter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlinx.coroutines.launch
import org.cyberix.android.app.elph.utils.setId
import org.cyberix.android.app.ip_phone.R
import org.cyberix.android.app.teleconference.model.monitoring.receiving.ParticipantEntityData
import org.cyberix.android.app.teleconference.ui.noRippleClickable
import org.cyberix.android.app.teleconference.ui.theme.conferenceTitleTextColor
import org.cyberix.android.app.teleconference.ui.theme.participantOnVoiceColor
import org.cyberix.android.app.teleconference.ui.theme.searchParticipantTextFieldColor

/**
 * Draws one participant row: an avatar styled by line and voice state, an optional muted badge,
 * the name, and the initiator's menu button with its popup. index is the row's position in
 * whichever list the caller is showing, and clickedPopupState compares against that position.
 */
@Composable
fun ConferenceBottomSheetParticipantItem(
  data: ParticipantEntityData,
  index: Int,
  clickedPopupState: MutableIntState,
  conferencePopupMenuUiEvent: ConferencePopupMenuUiEvent = ConferencePopupMenuUiEvent(),
  currentName: String,
  isInitiator: MutableState<Boolean>
) {

  // Nothing in this code writes volumeState, so it stays 0 and the popup offset further down works
  // out to 120 dp.
  val volumeState = remember {
    mutableFloatStateOf(0f)
  }
  // Both status checks match substrings, so any voiceStatus containing "off" counts as muted and
  // any lineStatus containing "disconnected" counts as offline.
  val isParticipantMuted = data.voiceStatus.contains("off")

  val isParticipantOfline = data.lineStatus.contains("disconnected")

  var currentDisplayName = data.displayName

  // An empty display name falls back to the participant number, so the row label and the caller's
  // currentName are compared in the same form.
  if (currentDisplayName.isEmpty()) {
    currentDisplayName = data.number
  }

  // The "you" suffix needs two things: the row is at position 0 and its name equals currentName.
  // For example, a row at index 1 with the same name as currentName shows the name alone.
  val participantName = if ((index == 0) && (currentDisplayName == currentName)) {
    "$currentDisplayName ${stringResource(R.string.you)}"
  } else {
    currentDisplayName
  }

  Column(
    modifier = Modifier
      .fillMaxWidth(1f),
    verticalArrangement = Arrangement.Top,
    horizontalAlignment = Alignment.Start
  ) {

    Row(
      modifier = Modifier
        .fillMaxWidth(1f)
        .padding(vertical = 7.dp),
      verticalAlignment = Alignment.CenterVertically,
      horizontalArrangement = Arrangement.Start
    ) {

      // BottomEnd alignment puts the 16 dp muted badge over the lower-right corner of the 44 dp
      // avatar.
      Box(
        modifier = Modifier.padding(start = 14.dp),
        contentAlignment = Alignment.BottomEnd
      ) {

        // The avatar styles are checked in order. A volume above 0 on a line that is not
        // disconnected gives a ring in participantOnVoiceColor. A disconnected line gives a
        // darkened avatar even if the volume is above 0. Anything else gives the plain icon.
        if ((data.volumeLevel > 0) && isParticipantOfline.not()) {
          val imageGroupIcon: Painter = painterResource(id = R.drawable.group_icon)
          Image(
            painter = imageGroupIcon,
            contentDescription = stringResource(R.string.participant_icon_voice),
            modifier = Modifier
              .size(44.dp)
              .border(2.dp, participantOnVoiceColor, CircleShape)
              .clip(CircleShape)
              .setId(
                stringResource(
                  R.string.participant_bottom_sheet,
                  data.number
                )
              )
          )
        } else if (isParticipantOfline) {
          // The offline avatar is darkened with LightGray, so it looks dimmed next to online
          // participants.
          val imageGroupIcon: Painter = painterResource(id = R.drawable.group_icon)
          Image(
            painter = imageGroupIcon,
            contentDescription = stringResource(R.string.participant_icon_off),
            modifier = Modifier
              .size(44.dp)
              .clip(CircleShape)
              .setId(
                stringResource(
                  R.string.participant_bottom_sheet,
                  data.number
                )
              ),
            colorFilter = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
              // ColorFilter.tint with BlendMode.Darken is used only on API level Q and higher.
              // Older versions build the same darkening from a platform PorterDuffColorFilter.
              ColorFilter.tint(Color.LightGray, BlendMode.Darken)
            } else {
              PorterDuffColorFilter(
                Color.LightGray.toArgb(),
                PorterDuff.Mode.DARKEN
              ).asComposeColorFilter()
            }
          )
        } else {
          // Every avatar branch sets the same id, built from the participant_bottom_sheet format
          // and the participant number. The id does not change when the styling does.
          val imageGroupIcon: Painter = painterResource(id = R.drawable.group_icon)
          Image(
            painter = imageGroupIcon,
            contentDescription = stringResource(R.string.participant_icon),
            modifier = Modifier
              .size(44.dp)
              .setId(
                stringResource(
                  R.string.participant_bottom_sheet,
                  data.number
                )
              )
          )
        }

        // The muted badge is drawn apart from the avatar choice, so an offline or speaking
        // participant can also show it.
        if (isParticipantMuted) {
          val imageGroupIconMuted: Painter = painterResource(id = R.drawable.ic_muted_micro)
          Image(
            painter = imageGroupIconMuted,
            contentDescription = stringResource(R.string.participant_micro_toggle),
            modifier = Modifier
              .size(16.dp)
              .border(1.dp, Color.White, CircleShape)
              .clip(CircleShape)
              .setId(
                stringResource(
                  R.string.participant_bottom_sheet_micro,
                  data.number
                )
              )
          )
        }
      }

      Text(
        text = participantName,
        modifier = Modifier.padding(start = 8.dp)
      )

      // The weighted spacer takes up the free width, which pushes the menu button to the end of
      // the row.
      Spacer(
        modifier = Modifier.weight(0.5f)
      )

      // Only the initiator gets the menu button. Other users can never open a popup, because the
      // popup check below also requires isInitiator.
      if (isInitiator.value) {

        IconButton(onClick = {
          if (clickedPopupState.intValue == -1) {
            clickedPopupState.intValue = index
          } else {
            clickedPopupState.intValue = -1
          }
        }) {
          Icon(Icons.Default.MoreVert, contentDescription = null)
        }
      }
    }

    if ((index == clickedPopupState.intValue) && isInitiator.value) {
      // The popup is drawn inline under the row, shifted right by 120 dp minus volumeState.
      Row(
        Modifier.offset(x = (120 - volumeState.floatValue).dp),
        verticalAlignment = Alignment.Top,
        horizontalArrangement = Arrangement.Start
      ) {
        // PopupWindowDialog gets the shared clickedPopupState, so it can change which popup is
        // open.
        PopupWindowDialog(
          data,
          conferencePopupMenuUiEvent,
          clickedPopupState
        )
      }
    }

    // A 1 dp line in searchParticipantTextFieldColor separates each row from the next.
    Spacer(
      modifier = Modifier
        .height(1.dp)
        .fillMaxWidth(1f)
        .background(searchParticipantTextFieldColor, RectangleShape)
    )
  }
}

/**
 * Preview of one row. Index 1 means no "you" suffix, even though the name equals currentName, and
 * isInitiator false hides the menu. A volumeLevel of 100 selects the ring avatar when the line
 * status is not disconnected.
 */
@Preview
@Composable
fun ConferenceBottomSheetParticipantItemPreview() {

  val clickedPopupState = remember {
    mutableIntStateOf(-1)
  }

  val isInitiator = remember {
    mutableStateOf(false)
  }

  ConferenceBottomSheetParticipantItem(
    data = ParticipantEntityData().apply {
      displayName = "4141"
      volumeLevel = 100
    },
    index = 1,
    clickedPopupState = clickedPopupState,
    currentName = "4141",
    isInitiator = isInitiator
  )
}

/**
 * Shows the sheet with a title, a participant count, a search field and a lazy list of rows.
 * isInitiator is passed on to every row.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ConferenceParticipantsModalBottomSheet(
  showBottomSheet: MutableState<Boolean>,
  innerPadding: PaddingValues,
  conferenceParticipantDisplayList: List<ParticipantEntityData>,
  conferencePopupMenuUiEvent: ConferencePopupMenuUiEvent,
  isInitiator: MutableState<Boolean>
) {

  val bottomSheetState = rememberModalBottomSheetState()
  val scope = rememberCoroutineScope()

  // A single popup index serves the whole list, so at most one row's popup is open at a time.
  val clickedPopupState = remember {
    mutableIntStateOf(-1)
  }

  // The query is kept with rememberSaveable, but the filtered list uses plain remember. After
  // state is restored, the query can be non-empty while the filtered list is empty until the next
  // edit.
  val searchQuery = rememberSaveable { mutableStateOf("") }

  // The filtered list is rebuilt only when a non-empty query is typed. Clearing the query leaves
  // the last results here, and the list branches below handle that case.
  var filteredParticipantList by remember { mutableStateOf<List<ParticipantEntityData>>(mutableListOf()) }

  if (showBottomSheet.value) {
    // A tap anywhere on the sheet that no child consumes resets the popup index to -1, which
    // closes any open popup.
    ModalBottomSheet(
      onDismissRequest = {
        showBottomSheet.value = false
      },
      modifier = Modifier
        .padding(innerPadding)
        .noRippleClickable(onClick = { clickedPopupState.intValue = -1 }),
      sheetState = bottomSheetState,
      containerColor = Color.White
    ) {
      Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
      ) {

        Row(
          modifier = Modifier
            .fillMaxWidth(1f),
          verticalAlignment = Alignment.Top,
          horizontalArrangement = Arrangement.Center
        ) {
          // The close button waits for the hide animation to finish, then clears showBottomSheet
          // only if the sheet is really hidden. Clearing it earlier would remove the sheet in the
          // middle of its animation.
          IconButton(onClick = {
            scope.launch { bottomSheetState.hide() }.invokeOnCompletion {
              if (!bottomSheetState.isVisible) {
                showBottomSheet.value = false
              }
            }
          }) {
            Icon(Icons.Default.Close, contentDescription = null)
          }

          Spacer(
            modifier = Modifier.weight(0.35f)
          )

          Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
          ) {
            Text(
              text = stringResource(id = R.string.conference),
              color = conferenceTitleTextColor,
              fontSize = 17.sp,
              fontWeight = FontWeight.Bold
            )
            // The count follows the search. With a query it is the number of matches, for example
            // 2 for "jack" when two names start with "Jack". With no query it is the full list
            // size.
            Text(
              text = "${stringResource(id = R.string.participants)} ${
                if (searchQuery.value.isNotEmpty()) {
                  filteredParticipantList.size
                } else {
                  conferenceParticipantDisplayList.size
                }
              }",
              modifier = Modifier.setId(stringResource(id = R.string.participants_quantity_bottom_sheet)),
              color = searchParticipantTextFieldColor,
              fontSize = 11.sp
            )
          }

          Spacer(
            modifier = Modifier.weight(0.50f)
          )
        }

        Row(
          modifier = Modifier
            .fillMaxWidth(1f)
            .padding(start = 0.dp, end = 0.dp, top = 8.dp, bottom = 16.dp),
          verticalAlignment = Alignment.Top,
          horizontalArrangement = Arrangement.Center
        ) {
          OutlinedTextField(
            value = searchQuery.value,
            onValueChange = {
              searchQuery.value = it
              // Participants are matched by display name, or by number when the name is empty
              if (searchQuery.value.isNotEmpty()) {
                // Each participant is matched on a case-insensitive prefix of its display name, or
                // of its number when the name is empty. "ja" matches "Jack", but "ack" matches
                // nothing.
                filteredParticipantList = conferenceParticipantDisplayList.filter {
                  if (it.displayName.isNotEmpty()) {
                    it.displayName.startsWith(searchQuery.value, true)
                  } else {
                    it.number.startsWith(searchQuery.value, true)
                  }
                }.toMutableList()
              }
            },
            placeholder = {
              Text(text = stringResource(id = android.R.string.search_go))
            },
            leadingIcon = {
              Icon(Icons.Default.Search, contentDescription = null)
            },
            singleLine = true,
            colors = OutlinedTextFieldDefaults.colors(
              focusedBorderColor = searchParticipantTextFieldColor,
              focusedTextColor = searchParticipantTextFieldColor,
              unfocusedBorderColor = searchParticipantTextFieldColor,
              unfocusedTextColor = searchParticipantTextFieldColor,
              focusedPrefixColor = searchParticipantTextFieldColor,
              focusedTrailingIconColor = searchParticipantTextFieldColor,
              unfocusedPrefixColor = searchParticipantTextFieldColor
            ),
            shape = RoundedCornerShape(8.dp),
            textStyle = TextStyle(fontSize = 14.sp),
            modifier = Modifier
              .width(343.dp)
              .height(56.dp)
              .setId(stringResource(R.string.search_field_bottom_sheet))
          )
        }

        LazyColumn {
          items(
            if (filteredParticipantList.isNotEmpty() && searchQuery.value.isEmpty()) {
              conferenceParticipantDisplayList.size
            } else if (searchQuery.value.isNotEmpty()) {
              filteredParticipantList.size
            } else {
              conferenceParticipantDisplayList.size
            }
          ) { item ->

            val participant =
              if (filteredParticipantList.isNotEmpty() && searchQuery.value.isEmpty()) {
                // The row source must follow the same branch as the count above, or the item index
                // could go past the end of the list being read.
                conferenceParticipantDisplayList[item]
              } else if (searchQuery.value.isNotEmpty()) {
                filteredParticipantList[item]
              } else {
                conferenceParticipantDisplayList[item]
              }

            // currentName always comes from the first entry of the full list, using its name or
            // else its number. Together with the index check in the row, the "you" suffix goes to
            // the row at position 0 of whichever list is shown, if its name matches.
            val initiatorDisplayName =
              if (conferenceParticipantDisplayList[0].displayName.isNotEmpty()) {
                conferenceParticipantDisplayList[0].displayName
              } else {
                conferenceParticipantDisplayList[0].number
              }

            // item is passed as the row's index, so the popup index and the "you" check use
            // positions in the shown list, not in the full list.
            ConferenceBottomSheetParticipantItem(
              data = participant,
              index = item,
              clickedPopupState = clickedPopupState,
              conferencePopupMenuUiEvent = conferencePopupMenuUiEvent,
              currentName = initiatorDisplayName,
              isInitiator = isInitiator
            )
          }
        }
      }
    }
  }
}

/**
 * Interactive preview: the button opens the sheet over a list of thirteen sample participants,
 * with isInitiator true so every row has a menu button.
 */
@Preview
@Composable
fun ConferenceParticipantsModalBottomSheetPreview() {

  val showBottomSheet = remember {
    mutableStateOf(false)
  }

  val isInitiator = remember {
    mutableStateOf(true)
  }

  // The button has empty text. Its only job is to set showBottomSheet so the sheet appears.
  Button(onClick = {
    showBottomSheet.value = true
  }
  ) {
    Text("")
  }

  val list = ArrayList<ParticipantEntityData>()
  val item = ParticipantEntityData().apply {
    displayName = "Jack Daniels"
  }
  val item2 = ParticipantEntityData().apply {
    displayName = "Jack Daniels 2"
  }
  val item3 = ParticipantEntityData().apply {
    displayName = "Tommy Vercety"
  }
  val item4 = ParticipantEntityData().apply {
    displayName = "Andrew Rubin"
  }
  val item5 = ParticipantEntityData().apply {
    displayName = "Joe Biden"
  }
  val item6 = ParticipantEntityData().apply {
    displayName = "4042"
  }
  val item7 = ParticipantEntityData().apply {
    displayName = "Fiddle Castro"
  }
  val item8 = ParticipantEntityData().apply {
    displayName = "Rockefeller"
  }
  val item9 = ParticipantEntityData().apply {
    displayName = "Mark"
  }
  val item10 = ParticipantEntityData().apply {
    displayName = "Ryan Gosling"
    // A volumeLevel of 12 makes this sample show the speaking ring, as long as its line status is
    // not disconnected.
    volumeLevel = 12
  }
  val item11 = ParticipantEntityData().apply {
    displayName = "Claude Speed"
    // A voiceStatus of "off" makes this sample show the muted badge.
    voiceStatus = "off"
  }
  val item12 = ParticipantEntityData().apply {
    displayName = "Snoop Dogg"
    volumeLevel = 12
  }
  // This sample is added last, so it is not the one currentName comes from. The first entry in the
  // list supplies that name and gets the "you" suffix.
  val itemInitiator = ParticipantEntityData().apply {
    displayName = "BOSS"
    volumeLevel = 100
  }
  val innerPadding = PaddingValues(0.dp, 0.dp, 0.dp, 0.dp)

  list.add(item)
  list.add(item2)
  list.add(item3)
  list.add(item4)
  list.add(item5)
  list.add(item6)
  list.add(item7)
  list.add(item8)
  list.add(item9)
  list.add(item10)
  list.add(item11)
  list.add(item12)
  list.add(itemInitiator)

  // The list passes through unfiltered. The first sample's display name becomes currentName for
  // every row.
  ConferenceParticipantsModalBottomSheet(
    showBottomSheet = showBottomSheet,
    innerPadding = innerPadding,
    conferenceParticipantDisplayList = list,
    conferencePopupMenuUiEvent = ConferencePopupMenuUiEvent(),
    isInitiator = isInitiator
  )
}
