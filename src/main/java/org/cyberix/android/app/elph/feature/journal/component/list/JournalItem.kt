/*
 * Shows a journal card inside an animated show-and-hide driven by the model's isVisible flag, so
 * clearing that flag animates the item out instead of dropping it at once. Every argument passes
 * to the card unchanged, and a preview renders it with sample data and a preview event handler.
 */
package org.cyberix.android.app.elph.feature.journal.component.list

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview

import org.cyberix.android.app.elph.feature.journal.component.card.JournalCard
import org.cyberix.android.app.elph.feature.journal.event.JournalUiEvent
import org.cyberix.android.app.elph.feature.journal.model.JournalItemUiModel
import org.cyberix.android.app.elph.feature.journal.util.getJournalItem
import org.cyberix.android.app.elph.feature.journal.util.onPreviewUiEvent
import org.cyberix.android.app.elph.ui.theme.lSpace

/**
 * By default the card is removable and has lSpace of horizontal padding only.
 */
@Composable
fun JournalItem(
    uiModel: JournalItemUiModel,
    onUiEvent: (JournalUiEvent) -> Unit,
    modifier: Modifier = Modifier,
    contentPadding: PaddingValues = PaddingValues(horizontal = lSpace),
    isRemovable: Boolean = true,
) {
    // The item fades in while sliding vertically, and fades out while sliding sideways.
    AnimatedVisibility(
        visible = uiModel.isVisible,
        enter = fadeIn() + slideInVertically(),
        exit = fadeOut() + slideOutHorizontally(),
        label = "Journal item visibility animation",
    ) {
        JournalCard(
            uiModel = uiModel,
            onUiEvent = onUiEvent,
            modifier = modifier,
            contentPadding = contentPadding,
            isRemovable = isRemovable,
        )
    }
}

@Preview
@Composable
private fun JournalItemPreview() {
    JournalItem(
        uiModel = getJournalItem(),
        onUiEvent = ::onPreviewUiEvent,
    )
}
