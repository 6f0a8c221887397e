/*
 * Wraps a contact card in an animated show and hide, so the entry fades and slides in vertically
 * when its model becomes visible and fades and slides out horizontally when hidden. Every flag and
 * the event callback pass straight through to the card, and a preview renders it with sample data.
 */
package org.cyberix.android.app.elph.feature.contacts.component.list.item

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import org.cyberix.android.app.elph.feature.contacts.component.card.ContactCard
import org.cyberix.android.app.elph.feature.contacts.event.ContactUiEvent
import org.cyberix.android.app.elph.feature.contacts.model.ContactUiModel
import org.cyberix.android.app.elph.feature.contacts.util.getContact
import org.cyberix.android.app.elph.feature.contacts.util.onPreviewUiEvent

@Composable
fun ContactItem(
    uiModel: ContactUiModel,
    onUiEvent: (ContactUiEvent) -> Unit,
    modifier: Modifier = Modifier,
    isSelectable: Boolean = false,
    isRemovableFromFavourites: Boolean = false,
    isShowCallButton: Boolean = true
) {
    // AnimatedVisibility keeps the card composed while the exit animation runs. Setting
    // uiModel.isVisible to false removes the card from composition only after it has slid out
    // sideways.
    AnimatedVisibility(
        visible = uiModel.isVisible,
        enter = fadeIn() + slideInVertically(),
        exit = fadeOut() + slideOutHorizontally(),
        label = "Contact item visibility animation"
    ) {
        ContactCard(
            uiModel = uiModel,
            onUiEvent = onUiEvent,
            modifier = modifier,
            isSelectable = isSelectable,
            isRemovableFromFavourites = isRemovableFromFavourites,
            isShowCallButton = isShowCallButton
        )
    }
}

@Preview
@Composable
private fun Preview() {
    ContactItem(
        uiModel = getContact(),
        onUiEvent = ::onPreviewUiEvent,
        isRemovableFromFavourites = true
    )
}
