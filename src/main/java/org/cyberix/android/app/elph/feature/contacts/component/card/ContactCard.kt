/*
 * Draws one contact row in Compose: an avatar showing the first letter of the name, the name and
 * department, and then either a selection checkbox or a call button. ContactCard decides whether
 * that row sits alone or inside SwipeToReveal, which shows a remove button behind it. The card
 * keeps no state of its own: the checked state comes from model.isSelected, and every tap leaves
 * the card as a ContactUiEvent passed to onUiEvent. Each node is tagged through setId with an id
 * built from a per-contact key (the joined phone numbers) and formatted by a string resource.
 */
package org.cyberix.android.app.elph.feature.contacts.component.card

import android.util.Log

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.minimumInteractiveComponentSize
import androidx.compose.material.ripple
import androidx.compose.material.rememberSwipeableState
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CheckboxDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.IconButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview

import androidx.compose.ui.unit.dp

import kotlinx.coroutines.launch

import org.cyberix.android.app.elph.feature.contacts.event.ContactUiEvent
import org.cyberix.android.app.elph.feature.contacts.model.ContactUiModel
import org.cyberix.android.app.elph.feature.contacts.util.getContact
import org.cyberix.android.app.elph.feature.contacts.util.onPreviewUiEvent
import org.cyberix.android.app.elph.feature.extension.checkedContentDescription
import org.cyberix.android.app.elph.ui.component.Avatar
import org.cyberix.android.app.elph.ui.component.RevealState
import org.cyberix.android.app.elph.ui.component.SwipeToReveal
import org.cyberix.android.app.elph.ui.theme.blackFullColor
import org.cyberix.android.app.elph.ui.theme.blackLightGhostColor
import org.cyberix.android.app.elph.ui.theme.blackMinorColor
import org.cyberix.android.app.elph.ui.theme.brandControl
import org.cyberix.android.app.elph.ui.theme.brandPrimary
import org.cyberix.android.app.elph.ui.theme.caption3RegularStyle
import org.cyberix.android.app.elph.ui.theme.headlineRegularStyle
import org.cyberix.android.app.elph.ui.theme.lSpace
import org.cyberix.android.app.elph.ui.theme.sSpace
import org.cyberix.android.app.elph.ui.theme.subheadMediumStyle
import org.cyberix.android.app.elph.ui.theme.whiteFullColor
import org.cyberix.android.app.elph.ui.theme.xlSpace
import org.cyberix.android.app.elph.utils.setContentDescription
import org.cyberix.android.app.elph.utils.setId
import org.cyberix.android.app.ip_phone.R

/**
 * Picks between the swipeable and the plain layout. In both, the caller's modifier and
 * contentPadding go to CardContent, so they style the row and not the swipe container.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
internal fun ContactCard(
    uiModel: ContactUiModel,
    onUiEvent: (ContactUiEvent) -> Unit,
    modifier: Modifier = Modifier,
    contentPadding: PaddingValues = PaddingValues(all = 0.dp),
    isSelectable: Boolean = false,
    isRemovableFromFavourites: Boolean = false,
    isShowCallButton: Boolean = true
) {
    // Computed once here and passed to both the row and the remove button, so every tag for one
    // contact uses the same key.
    val semanticId = getRememberSemanticId(uiModel)

    // Both conditions are needed. A removable list still shows a plain, non-swipeable card for a
    // contact whose isFavourite is false.
    if (isRemovableFromFavourites && uiModel.isFavourite) {
        // animateTo is a suspend function, so the remove click needs a scope tied to this
        // composition to run it.
        val coroutineScope = rememberCoroutineScope()
        // The card starts closed, with the remove button hidden behind the foreground.
        val revealState = rememberSwipeableState(RevealState.HIDDEN)
        // The foreground gets a minimum height of ACTIONS_ROW_HEIGHT_DP so the row is never
        // shorter than the revealed button. maxRevealDp limits the swipe to the button's width.
        SwipeToReveal(
            foregroundContent = {
                CardContent(
                    model = uiModel,
                    onUiEvent = onUiEvent,
                    contactSemanticId = semanticId,
                    isSelectable = isSelectable,
                    modifier = modifier
                        .heightIn(min = ACTIONS_ROW_HEIGHT_DP)
                        .padding(contentPadding),
                    isShowCallButton = isShowCallButton
                )
            },
            backgroundContent = {
                CardActionsRow(
                    onRemoveFromFeaturedClick = {
                        coroutineScope.launch {
                            // The Remove event is sent before the card slides shut. The close
                            // animation then runs even if the caller drops this contact from the
                            // list.
                            onUiEvent(ContactUiEvent.Remove(uiModel))
                            revealState.animateTo(RevealState.HIDDEN)
                        }
                    },
                    contactSemanticId = semanticId,
                )
            },
            maxRevealDp = ACTIONS_ROW_WIDTH_DP,
            foregroundLayerColor = whiteFullColor,
            backgroundLayerColor = blackLightGhostColor,
            swipeableState = revealState
        )
    } else {
        // Without swipe there is no minimum height; the row is as tall as its content and padding.
        CardContent(
            model = uiModel,
            onUiEvent = onUiEvent,
            contactSemanticId = semanticId,
            isSelectable = isSelectable,
            modifier = modifier.padding(paddingValues = contentPadding),
            isShowCallButton = isShowCallButton
        )
    }
}

/**
 * The whole row is one clickable element that sends Click in both modes. Only its accessibility
 * role and label change: Checkbox with "select contact", or Button with "show details". Because
 * clickable comes before then(modifier), the caller's padding lies inside the touch and ripple
 * area.
 */
@Composable
private fun CardContent(
    model: ContactUiModel,
    onUiEvent: (ContactUiEvent) -> Unit,
    contactSemanticId: String,
    isSelectable: Boolean,
    modifier: Modifier = Modifier,
    isShowCallButton: Boolean
) {
    val isChecked = model.isSelected
    Row(
        modifier = (if (isSelectable) {
                // These remembered values sit in separate if branches. When isSelectable flips,
                // the other branch's interaction source is created fresh instead of reused.
                val interactionSource = remember { MutableInteractionSource() }
                val rippleIndication = ripple()
                val selectContactLabel = stringResource(id = R.string.select_contact)
                val ripple = Modifier.clickable(
                    interactionSource = interactionSource,
                    indication = rippleIndication,
                    enabled = true,
                    onClickLabel = selectContactLabel,
                    role = Role.Checkbox,
                    onClick = {
                        onUiEvent(ContactUiEvent.Click(model))
                    }
                )
                // In selectable mode the row itself carries the checkbox id and the checked or
                // unchecked description. The Checkbox below takes no input of its own.
                ripple.setId(getCheckboxSemanticId(contactSemanticId))
                    .setContentDescription(isChecked.checkedContentDescription)
            } else {
                val interactionSource = remember { MutableInteractionSource() }
                val rippleIndication = ripple()
                val showDetailsLabel = stringResource(id = R.string.show_details)
                val ripple = Modifier.clickable(
                    interactionSource = interactionSource,
                    indication = rippleIndication,
                    enabled = true,
                    onClickLabel = showDetailsLabel,
                    role = Role.Button,
                    onClick = { onUiEvent(ContactUiEvent.Click(model)) }
                )
                ripple
            })
            .minimumInteractiveComponentSize()
            .setId(getCardSemanticId(contactSemanticId))
            .then(modifier),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // With no painter, the avatar shows only the placeholder letter. The name is trimmed first
        // so leading spaces do not give a blank initial.
        Avatar(
            painter = null,
            contentDescription = stringResource(id = R.string.contact_avatar),
            modifier = Modifier
                .size(44.dp)
                .setId(getAvatarSemanticId(contactSemanticId)),
            placeholderText = getRememberPlaceholder(model.name.trim()),
            placeholderTextStyle = headlineRegularStyle
        )
        Spacer(modifier = Modifier.width(sSpace))
        // weight(1f) gives the text column all the width the avatar, spacers and trailing control
        // leave free, which pushes the checkbox or call button to the end.
        Column(
            modifier = Modifier
                .weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // No maxLines is set, so a long name wraps onto more lines rather than being cut.
            Text(
                text = model.name,
                modifier = Modifier.setId(getNameSemanticId(contactSemanticId)),
                color = blackFullColor,
                overflow = TextOverflow.Visible,
                style = subheadMediumStyle
            )
            Text(
                text = model.department,
                modifier = Modifier.setId(getDepartmentSemanticId(contactSemanticId)),
                color = blackMinorColor,
                overflow = TextOverflow.Visible,
                style = caption3RegularStyle
            )
        }
        Spacer(modifier = Modifier.width(lSpace))
        if (isSelectable) {
            // onCheckedChange is null, so the box only shows model.isSelected. Toggling happens
            // through the row's Click event, and the caller must update isSelected for the box to
            // change.
            Checkbox(
                checked = isChecked,
                onCheckedChange = null,
                enabled = true,
                colors = CheckboxDefaults.colors(
                    checkedColor = brandPrimary,
                    uncheckedColor = brandControl,
                    checkmarkColor = whiteFullColor
                )
            )
        } else {
            // When the row is neither selectable nor showing a call button, no trailing control is
            // drawn, but the lSpace spacer above still takes its width.
            if (isShowCallButton){
                // The call button handles its own taps, so pressing it sends Call and not the
                // row's Click.
                IconButton(
                    onClick = {
                        onUiEvent(ContactUiEvent.Call(model))
                    },
                    modifier = Modifier.minimumInteractiveComponentSize(),
                    colors = IconButtonDefaults.iconButtonColors(
                        containerColor = Color.Transparent,
                        contentColor = brandPrimary
                    )
                ) {
                    Icon(
                        painter = painterResource(R.drawable.ic_phone),
                        contentDescription = stringResource(R.string.make_call_content_description),
                        modifier = Modifier.setId(getCallButtonSemanticId(contactSemanticId))
                    )
                }
            }

        }
    }
}

/**
 * The revealed remove control: a flat, transparent, rectangular button. Its padding matches the
 * constants used to work out the reveal width and row height, and its content lambda is empty.
 */
@Composable
private fun CardActionsRow(
    onRemoveFromFeaturedClick: () -> Unit,
    contactSemanticId: String,
    modifier: Modifier = Modifier
) {

    Button(
        onClick = onRemoveFromFeaturedClick,
        modifier = modifier.setId(getDeleteButtonSemanticId(contactSemanticId)),
        shape = RectangleShape,
        colors = ButtonDefaults.buttonColors(containerColor = Color.Transparent),
        elevation = null,
        contentPadding = PaddingValues(
            start = ACTIONS_ROW_HORIZONTAL_PADDING,
            top = ACTIONS_ROW_VERTICAL_PADDING,
            end = ACTIONS_ROW_HORIZONTAL_PADDING,
            bottom = ACTIONS_ROW_VERTICAL_PADDING
        ),
    ) {}
}

/**
 * Shows the favourite, removable variant, so the swipe layout is used.
 */
@Composable
private fun Preview() {
    ContactCard(
        uiModel = getContact(isFavourite = true),
        onUiEvent = ::onPreviewUiEvent,
        modifier = Modifier.fillMaxWidth(),
        isRemovableFromFavourites = true
    )
}

/**
 * Shows the selectable variant with the checkbox and the Checkbox row role.
 */
@Composable
private fun PreviewSelectable() {
    ContactCard(
        uiModel = getContact(),
        onUiEvent = ::onPreviewUiEvent,
        modifier = Modifier.fillMaxWidth(),
        isSelectable = true
    )
}

/**
 * Renders the remove button on its own, with a click that only writes to the log.
 */
@Composable
@Preview
private fun ActionsRowPreview() {
    CardActionsRow(
        onRemoveFromFeaturedClick = {
            Log.d("Component", "onRemoveFromFeaturedClick performed")
        },
        contactSemanticId = ""
    )
}

/**
 * Icon size the action row is sized around; it is internal, so it can be used outside this file.
 */
internal val ACTIONS_ICON_SIZE_DP = 32.dp
private val ACTIONS_ROW_HORIZONTAL_PADDING = xlSpace
private val ACTIONS_ROW_VERTICAL_PADDING = sSpace
/**
 * Reveal width is the icon size plus horizontal padding on both sides, so it equals the button's
 * horizontal extent: 32.dp + 2 × xlSpace. times(1) leaves the size unchanged.
 */
private val ACTIONS_ROW_WIDTH_DP = ACTIONS_ICON_SIZE_DP.times(1) + ACTIONS_ROW_HORIZONTAL_PADDING * 2
/**
 * Minimum card height in swipe mode: 32.dp + 2 × sSpace, which matches the button's vertical
 * extent so the two layers line up.
 */
private val ACTIONS_ROW_HEIGHT_DP = ACTIONS_ICON_SIZE_DP.times(1) + ACTIONS_ROW_VERTICAL_PADDING * 2

/**
 * Joins the phone numbers with "_" into the contact's tag key; numbers "101" and "202" give
 * "101_202". It is recomputed only when the phones list changes by equality, and two contacts with
 * the same numbers get the same key.
 */
@Composable
private fun getRememberSemanticId(model: ContactUiModel): String {
    return remember(model.phones) {
        model.phones.joinToString("_") { it.number }
    }
}

// First character of the name, or a blank when the name is empty
@Composable
private fun getRememberPlaceholder(name: String): String {
    // Keyed on the name, so the letter is worked out again only when the name changes; "  Ann"
    // trimmed by the caller gives "A".
    return remember(name) {
        name.getOrElse(0) { ' ' }.toString()
    }
}

/**
 * Each of these helpers puts the contact key into a formatted string resource, giving one tag per
 * element. They are composable only because stringResource reads the current resources.
 */
@Composable
private fun getCardSemanticId(contactSemanticId: String): String {
    return stringResource(id = R.string.contact_card, contactSemanticId)
}

@Composable
private fun getAvatarSemanticId(contactSemanticId: String): String {
    // Tag for the avatar, built from the same key as the card tag.
    return stringResource(id = R.string.contact_name_avatar, contactSemanticId)
}

@Composable
private fun getNameSemanticId(contactSemanticId: String): String {
    // Tag for the name text.
    return stringResource(id = R.string.contact_name_text, contactSemanticId)
}

@Composable
private fun getDepartmentSemanticId(contactSemanticId: String): String {
    // Tag for the department text.
    return stringResource(id = R.string.contact_department_text, contactSemanticId)
}

@Composable
private fun getCheckboxSemanticId(contactSemanticId: String): String {
    // Used on the row, not on the Checkbox, because the row is what handles selection.
    return stringResource(id = R.string.contact_checkbox, contactSemanticId)
}

@Composable
private fun getDeleteButtonSemanticId(contactSemanticId: String): String {
    // Tag for the remove button shown behind the swipe.
    return stringResource(id = R.string.contact_remove_button, contactSemanticId)
}

@Composable
private fun getCallButtonSemanticId(contactSemanticId: String): String {
    // Applied to the phone icon inside the call button, not to the button itself.
    return stringResource(id = R.string.contact_call_button, contactSemanticId)
}
