/*
 * Draws one call-history journal row, built from the call's name, number, call type and start
 * time, and turns taps into JournalUiEvent values sent through a single onUiEvent callback.
 * JournalCard owns the state: a flag for the context menu and a swipeable state. It passes
 * CardContent a modifier that carries the click handling and the background, so CardContent only
 * lays out the content. A long press opens JournalItemContextMenu; each of its actions sends one
 * event and then closes the menu. CardActionsRow is a standalone delete button, and the two
 * previews use sample data.
 */
@file:OptIn(androidx.compose.foundation.ExperimentalFoundationApi::class, androidx.compose.material.ExperimentalMaterialApi::class)

package org.cyberix.android.app.elph.feature.journal.component.card

import android.util.Log
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.rememberSwipeableState
import androidx.compose.material.ripple
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.IconButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.minimumInteractiveComponentSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.launch
import org.cyberix.android.app.elph.feature.extension.displayedIcon
import org.cyberix.android.app.elph.feature.extension.displayedName
import org.cyberix.android.app.elph.feature.journal.component.popup.JournalItemContextMenu
import org.cyberix.android.app.elph.feature.journal.event.JournalUiEvent
import org.cyberix.android.app.elph.feature.journal.extension.getDisplayedTime
import org.cyberix.android.app.elph.feature.journal.extension.getDisplayedTimestamp
import org.cyberix.android.app.elph.feature.journal.extension.isCurrentDay
import org.cyberix.android.app.elph.feature.journal.model.JournalItemUiModel
import org.cyberix.android.app.elph.feature.journal.util.getJournalItem
import org.cyberix.android.app.elph.feature.journal.util.onPreviewUiEvent
import org.cyberix.android.app.elph.ui.component.RevealState
import org.cyberix.android.app.elph.ui.theme.blackFullColor
import org.cyberix.android.app.elph.ui.theme.blackGhostColor
import org.cyberix.android.app.elph.ui.theme.blackMinorColor
import org.cyberix.android.app.elph.ui.theme.brandPrimary
import org.cyberix.android.app.elph.ui.theme.caption2RegularStyle
import org.cyberix.android.app.elph.ui.theme.caption3RegularStyle
import org.cyberix.android.app.elph.ui.theme.lSpace
import org.cyberix.android.app.elph.ui.theme.mSpace
import org.cyberix.android.app.elph.ui.theme.redColor
import org.cyberix.android.app.elph.ui.theme.sSpace
import org.cyberix.android.app.elph.ui.theme.subheadMediumStyle
import org.cyberix.android.app.elph.ui.theme.xlSpace
import org.cyberix.android.app.elph.ui.theme.xxsSpace
import org.cyberix.android.app.ip_phone.R
import org.cyberix.android.app.service.call_history.domain.entity.CallType

/**
 * Icon size shared by the row-size values below; it is internal, so other files in the module can
 * use it too.
 */
internal val ACTIONS_ICON_SIZE_DP = 32.dp
private val ACTIONS_ROW_HORIZONTAL_PADDING = xlSpace
private val ACTIONS_ROW_VERTICAL_PADDING = sSpace
/**
 * Width = xlSpace on each side plus the icon, i.e. 2 × xlSpace + 32dp.
 */
private val ACTIONS_ROW_WIDTH_DP = ACTIONS_ROW_HORIZONTAL_PADDING * 2 + ACTIONS_ICON_SIZE_DP
/**
 * Height of the actions row: twice the vertical padding plus the icon. JournalCard uses it as the
 * card's minimum height, so a row is never shorter than the action button.
 */
private val ACTIONS_ROW_HEIGHT_DP = ACTIONS_ROW_VERTICAL_PADDING * 2 + ACTIONS_ICON_SIZE_DP

/**
 * Every user action becomes a JournalUiEvent for the caller to handle; the card changes only its
 * own menu and swipe state. isRemovable is only passed on to the context menu.
 */
@Composable
fun JournalCard(
    uiModel: JournalItemUiModel,
    onUiEvent: (event: JournalUiEvent) -> Unit,
    modifier: Modifier = Modifier,
    contentPadding: PaddingValues = PaddingValues(start = lSpace),
    isRemovable: Boolean = true
) {
    val coroutineScope = rememberCoroutineScope()
    // Starts HIDDEN; this file only ever moves it back to HIDDEN, in the delete action.
    val swipeableState = rememberSwipeableState(RevealState.HIDDEN)
    val source = remember { MutableInteractionSource() }
    // One flag drives both the popup and the grey background, so the row stays highlighted for as
    // long as the menu is open.
    var isShowContextMenu by remember { mutableStateOf(false) }
    val backgroundColor =
        if (isShowContextMenu) blackGhostColor else Color.Transparent
    // A row with no phone number cannot open the context menu, since the long-press handler below
    // copies this value into the flag.
    val isNumberExisting = uiModel.phoneNumber != null

    // The modifier order matters: drawBehind and combinedClickable come before padding, so the
    // highlight, ripple and touch area cover the padded space as well. heightIn is also applied
    // outside the padding. A tap on the row sends Click, while the call button inside sends Call.
    CardContent(
        model = uiModel,
        onCallButtonClick = {
            onUiEvent(JournalUiEvent.Call(uiModel))
        },
        modifier = modifier
                .drawBehind { drawRect(backgroundColor) }
                .heightIn(min = ACTIONS_ROW_HEIGHT_DP)
                .combinedClickable(
                        interactionSource = source,
                        indication = ripple(),
                        onClickLabel = stringResource(id = R.string.make_call),
                        role = Role.Button,
                        onLongClickLabel = stringResource(id = R.string.show_context_menu),
                        onLongClick = {
                            isShowContextMenu = isNumberExisting
                        },
                        onClick = {
                            onUiEvent(JournalUiEvent.Click(uiModel))
                        }
                )
                .padding(contentPadding),
    )

    // Each action below sends its event first and then clears the flag, which removes the popup
    // and the highlight on the next recomposition.
    if (isShowContextMenu) {
        JournalItemContextMenu(
            name = uiModel.name,
            onDismissRequest = { isShowContextMenu = false },
            onMessageAction = {
                onUiEvent(JournalUiEvent.Message(uiModel))
                isShowContextMenu = false
            },
            onCallAction = {
                onUiEvent(JournalUiEvent.Call(uiModel))
                isShowContextMenu = false
            },
            onVideoCallAction = {
                onUiEvent(JournalUiEvent.VideoCall(uiModel))
                isShowContextMenu = false
            },
            onCopyNumberAction = {
                onUiEvent(JournalUiEvent.CopyNumber(uiModel))
                isShowContextMenu = false
            },
            onDeleteAction = {
                onUiEvent(JournalUiEvent.Delete(uiModel))
                isShowContextMenu = false
                coroutineScope.launch { swipeableState.animateTo(RevealState.HIDDEN) }
            },
            isRemovable = isRemovable
        )
    }
}

/**
 * Lays out the text column, the time column and an optional call button in one row. The passed
 * modifier goes on the outer Row, so the caller's click and padding apply to the whole row.
 */
@Composable
private fun CardContent(
    model: JournalItemUiModel,
    onCallButtonClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    val phoneNumber = model.phoneNumber
    val name = model.name
    val callType = model.callType
    val startTimestamp = model.startTimestamp
    val groupSize = model.groupSize
    // Title: name, optional "[number]" and optional "(count)" for grouped entries
    val title = remember(model) {
        listOf(
                name,
                phoneNumber?.let { "[$it]" }.orEmpty(),
                if (groupSize > 1) "($groupSize)" else ""
        ).joinToString(" ")
    }
    // Only missed calls get the red title; every other call type uses the normal text colour.
    val titleColor = if (callType == CallType.MISSED) redColor else blackFullColor
    val icon = callType.displayedIcon
    val nameType = callType.displayedName
    val timestamp = startTimestamp.getDisplayedTimestamp()
    val time = startTimestamp.getDisplayedTime()
    // Today's entries show only the formatted timestamp; older entries also show a second line
    // with the time, as the isToday check below shows.
    val isToday = startTimestamp.isCurrentDay()
    Row(
            modifier = modifier,
            verticalAlignment = Alignment.CenterVertically
    ) {
        // Weight 1 lets the name column take all width the fixed-size time column and call button
        // leave over.
        Column(modifier = Modifier.weight(1f)) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(
                        modifier = Modifier.weight(1f),
                        text = title,
                    color = titleColor,
                    overflow = TextOverflow.Visible,
                    style = subheadMediumStyle
                )
            }

            Spacer(modifier = Modifier.height(xxsSpace))

            Row(verticalAlignment = Alignment.CenterVertically) {
                Icon(
                        painter = icon,
                        contentDescription = null,
                        modifier = Modifier.size(16.dp),
                        tint = blackMinorColor
                )

                Spacer(modifier = Modifier.width(xxsSpace))

                Text(
                        text = nameType,
                        color = blackMinorColor,
                        overflow = TextOverflow.Visible,
                        style = caption3RegularStyle
                )
            }
        }


        Spacer(modifier = Modifier.width(sSpace))

        Column(horizontalAlignment = Alignment.End) {
            Text(
                    text = timestamp,
                    color = blackMinorColor,
                    overflow = TextOverflow.Visible,
                    style = caption2RegularStyle
            )

            // The extra time line appears only for calls from earlier days.
            if (!isToday) {
                Text(
                        text = time,
                        color = blackMinorColor,
                        overflow = TextOverflow.Visible,
                        style = caption2RegularStyle
                )
            }
        }

        Spacer(modifier = Modifier.width(mSpace))

        // With no number there is nothing to call, so a bare spacer of minimum touch size takes
        // the button's place. This keeps the time column at the same horizontal position on rows
        // with and without a button.
        if (phoneNumber != null) {
            IconButton(
                    modifier = Modifier.minimumInteractiveComponentSize(),
                    onClick = onCallButtonClick,
                    colors = IconButtonDefaults.iconButtonColors(
                            containerColor = Color.Transparent,
                            contentColor = brandPrimary
                    )
            ) {
                Icon(
                        painter = painterResource(id = R.drawable.ic_baseline_call_20),
                        contentDescription = null,
                        modifier = Modifier.size(20.dp)
                )
            }
        } else {
            Spacer(modifier = Modifier.minimumInteractiveComponentSize())
        }
    }
}

/**
 * Round, transparent button with no elevation that shows a red delete icon. Its horizontal padding
 * matches the constant used for ACTIONS_ROW_WIDTH_DP, and its vertical padding is sSpace, the same
 * value as ACTIONS_ROW_VERTICAL_PADDING.
 */
@Composable
private fun CardActionsRow(onDeleteButtonClick: () -> Unit, modifier: Modifier = Modifier) {
    Button(
            modifier = modifier,
            contentPadding = PaddingValues(
                    horizontal = ACTIONS_ROW_HORIZONTAL_PADDING,
                    vertical = sSpace
            ),
        shape = CircleShape,
            colors = ButtonDefaults.buttonColors(containerColor = Color.Transparent),
            elevation = null,
            onClick = onDeleteButtonClick
    ) {
        Icon(
                imageVector = Icons.Default.Delete,
                contentDescription = null,
                tint = redColor
        )
    }
}

/**
 * Shows a full-width card with sample data; events go to the preview handler rather than real
 * logic.
 */
@Preview
@Composable
private fun Preview() {
    JournalCard(
            modifier = Modifier.fillMaxWidth(),
            uiModel = getJournalItem(),
            onUiEvent = ::onPreviewUiEvent,
    )
}

/**
 * Shows the delete button by itself; a click only writes a debug log line.
 */
@Preview(showBackground = true)
@Composable
private fun CardActionsRowPreview() {
    CardActionsRow(onDeleteButtonClick = { Log.d("Component", "onDeleteButtonClick performed") })
}
